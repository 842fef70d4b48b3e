/*
 * Callback that ListAdapter invokes after deleting a row, letting the host refresh.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

public interface ItemDeleteInterface {

    void updatelist();
}
