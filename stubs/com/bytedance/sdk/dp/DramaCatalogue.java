// Part of the stand-ins for the CSJ drama SDK and Kuaishou's tube page (not served; content SDKs are not
// rebuilt): reads the drama catalogue, a JSON array of dramas, from the file that the system property
// "drama.catalogue" names (docs/dramas.json is an example). The file is read again at each request.
package com.bytedance.sdk.dp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class DramaCatalogue {

    public static final String PROPERTY = "drama.catalogue";

    private DramaCatalogue() {
    }

    public static List<JSONObject> read() throws IOException, JSONException {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IOException("no drama catalogue: set the system property " + PROPERTY);
        }
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        JSONArray array = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
        List<JSONObject> dramas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            dramas.add(array.getJSONObject(i));
        }
        return dramas;
    }

    /** The 1-based page of the given size; empty past the end. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        long from = (long) Math.max(page - 1, 0) * Math.max(size, 0);
        long to = Math.min(from + Math.max(size, 0), all.size());
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList((int) from, (int) to));
    }
}
