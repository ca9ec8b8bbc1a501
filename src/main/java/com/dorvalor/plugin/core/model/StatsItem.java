package com.dorvalor.plugin.core.model;

import java.util.Objects;

/**
 * One entry of a config's "stats" list: a name and its value, equal by value.
 */
public final class StatsItem {
    private final String name;
    private final String value;

    public StatsItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StatsItem)) {
            return false;
        }
        StatsItem other = (StatsItem) o;
        return Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
