/*
 * The map search stand-ins' own place data (the map SDK's search servers can't be had): places of
 * a few cities read from places.txt beside this package, matched by keyword and city.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PlaceData {

    /** One place: city, district, name, address, latitude, longitude. */
    public static final class Place {
        public final String city;
        public final String district;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(String[] f) {
            city = f[0];
            district = f[1];
            name = f[2];
            address = f[3];
            latitude = Double.parseDouble(f[4]);
            longitude = Double.parseDouble(f[5]);
        }
    }

    private static List<Place> places;

    private PlaceData() {
    }

    /** All places, read once from places.txt (tab-separated; lines starting with # are notes). */
    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> read = new ArrayList<>();
            try (InputStream in = PlaceData.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt");
                 BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        read.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = Collections.unmodifiableList(read);
        }
        return places;
    }

    /** True for no city, or for the whole country, which all searches then span. */
    public static boolean nationwide(String city) {
        return city == null || city.trim().isEmpty() || city.equals("全国") || city.equals("中国");
    }

    /** Whether a place lies in the city, named with or without its trailing 市. */
    public static boolean inCity(Place p, String city) {
        return nationwide(city) || bare(p.city).equals(bare(city.trim()));
    }

    private static String bare(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** The city a text starts with (full or short name), or null. */
    public static String cityAtStart(String text) {
        for (Place p : all()) {
            if (text.startsWith(p.city) || text.startsWith(bare(p.city))) {
                return p.city;
            }
        }
        return null;
    }

    /** The text without a leading city or district name of the place data. */
    public static String stripRegion(String text) {
        String city = cityAtStart(text);
        if (city != null) {
            text = text.startsWith(city) ? text.substring(city.length()) : text.substring(bare(city).length());
        }
        for (Place p : all()) {
            if (!p.district.isEmpty() && text.startsWith(p.district)) {
                return text.substring(p.district.length());
            }
        }
        return text;
    }

    /**
     * How well a place matches the keyword, best first: 0 same name, 1 name starts with it, 2 name
     * holds it, 3 the keyword holds the name, 4 the address holds it or it holds the address;
     * -1 no match.
     */
    public static int score(Place p, String keyword) {
        if (keyword.isEmpty()) {
            return -1;
        }
        if (p.name.equals(keyword)) {
            return 0;
        }
        if (p.name.startsWith(keyword)) {
            return 1;
        }
        if (p.name.contains(keyword)) {
            return 2;
        }
        if (keyword.contains(p.name)) {
            return 3;
        }
        return p.address.contains(keyword) || keyword.contains(p.address) ? 4 : -1;
    }

    /** The places of the city that match the keyword, best match first, at most limit of them. */
    public static List<Place> search(String city, final String keyword, int limit) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (inCity(p, city) && score(p, keyword) >= 0) {
                found.add(p);
            }
        }
        Collections.sort(found, Comparator.comparingInt(p -> score(p, keyword)));
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    /** The cities, in data order, that hold matches for the keyword. */
    public static Set<String> citiesMatching(String keyword) {
        Set<String> cities = new LinkedHashSet<>();
        for (Place p : all()) {
            if (score(p, keyword) >= 0) {
                cities.add(p.city);
            }
        }
        return cities;
    }

    /** Runs an answer on the main thread later, as a search server's reply would arrive. */
    public static void answer(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }
}
