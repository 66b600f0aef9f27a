// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader: the game folder is the working
// directory, and entrypoints come from the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface FabricLoader {
    static FabricLoader getInstance() {
        // Each call gives a new instance here, while Fabric Loader returns one shared instance.
        return new FabricLoader() {
        };
    }

    default Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    /**
     * Creates one instance of each class listed under entrypoints.key in every fabric.mod.json.
     */
    default <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypointObject = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypointObject == null || !entrypointObject.has(key)) {
                        continue;
                    }
                    for (JsonElement className : entrypointObject.getAsJsonArray(key)) {
                        // Only class-name strings work here; Fabric Loader also accepts object
                        // entries with an adapter, and member references.
                        entrypoints.add(type.cast(Class.forName(className.getAsString()).getConstructor().newInstance()));
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create the " + key + " entrypoints", exception);
        }
        return entrypoints;
    }
}
