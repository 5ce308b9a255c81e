package app.blocker;

import collections.Lists;

import java.util.List;

/**
 * Conjuntos fixos de duracao e intensidade.
 */
public abstract class Intensities {

    public static final List<Integer> DEFAULT_DURATIONS = Lists.listOf(new Integer[]{15, 30, 60});

    public static final List<Integer> DEFAULT_INTENSITIES = Lists.listOf(new Integer[]{10, 20, 30});

    /**
     * Intensidade fora do conjunto fixo vira 20.
     */
    public static int sanitizeIntensity(int value) {
        return DEFAULT_INTENSITIES.contains(value) ? value : 20;
    }

}
