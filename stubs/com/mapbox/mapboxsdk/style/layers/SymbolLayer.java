// Stand-in for the Mapbox Maps SDK's SymbolLayer: draws its source's points as icons.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
