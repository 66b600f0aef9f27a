// Stand-in for Minecraft's class_5250 (MutableText): a literal or a translation key with its
// arguments, then its siblings. Keys resolve through assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class class_5250 implements class_2561 {
    private static Map<String, String> translations;

    private final String content;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    public class_5250 method_27693(String string) {
        return method_10852(class_2561.method_43470(string));
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder();
        if (args == null) {
            builder.append(content);
        } else {
            Object[] strings = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                strings[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
            }
            // String.format throws on a malformed pattern here, whereas Minecraft falls back to
            // the unformatted translation.
            builder.append(String.format(translations().getOrDefault(content, content), strings));
        }
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    /**
     * Only the en_us files on the classpath are read, and only once; Minecraft loads the selected
     * language from resource packs.
     */
    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                for (URL assets : Collections.list(class_5250.class.getClassLoader().getResources("assets"))) {
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(assets.toURI()))) {
                        for (Path namespace : namespaces) {
                            Path lang = namespace.resolve("lang/en_us.json");
                            if (Files.exists(lang)) {
                                translations.putAll(new Gson().fromJson(Files.readString(lang), new TypeToken<Map<String, String>>() { }.getType()));
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException exception) {
                throw new IllegalStateException("Cannot read the language files", exception);
            }
        }
        return translations;
    }
}
