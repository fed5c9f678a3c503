package com.brareto.architecture.network;

/**
 * A class that hands NetManager its NetConfig. NetManager creates it with its public no-arg
 * constructor, once per Retrofit it builds.
 */
public interface NetConfigOwner {
    NetConfig getConfig();
}
