// Stand-in for the Newland device SDK (com.newland.me): names a track encryption algorithm.
package com.newland.me;

public class SupportMSDAlgorithm {
    private final String name;

    private SupportMSDAlgorithm(String name) {
        this.name = name;
    }

    public static SupportMSDAlgorithm getMSDAlgorithm(String name) {
        return new SupportMSDAlgorithm(name);
    }
}
