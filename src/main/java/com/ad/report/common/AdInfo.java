package com.ad.report.common;

/**
 * What a parser reads from an impression: the network that filled it, its placement and the
 * impression's revenue in USD.
 */
public class AdInfo {

    private final Network network;
    private final String placementId;
    private final Double ecpm;

    public AdInfo(String networkId, String placementId, Double ecpm) {
        this.network = new Network(networkId);
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public Network network() {
        return network;
    }

    public String placementId() {
        return placementId;
    }

    public Double ecpm() {
        return ecpm;
    }

    public static class Network {
        private final String id;

        Network(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }
}
