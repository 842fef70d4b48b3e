// Stand-in for the Mapbox Maps SDK's LineLayer: draws its source's lines (used by the route line).
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
