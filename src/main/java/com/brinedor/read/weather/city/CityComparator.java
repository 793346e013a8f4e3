/*
 * Orders cities by sort letter for CityActivity, using plain string comparison except for the two
 * marker letters checked first.
 */
package com.brinedor.read.weather.city;

import java.util.Comparator;

public class CityComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareCities((City) o1, (City) o2);
    }

    // "@" sorts before everything, "#" after everything.
    public int compareCities(City city1, City city2) {
        if (city1.getSortLetter().equals("@") || city2.getSortLetter().equals("#")) {
            return -1;
        } else if (city1.getSortLetter().equals("#") || city2.getSortLetter().equals("@")) {
            return 1;
        } else {
            // For ordinary letters this is String.compareTo, e.g. "A" against "C" gives -2.
            return city1.getSortLetter().compareTo(city2.getSortLetter());
        }
    }
}
