// Stand-in for Fabric Loader's FabricLoader: the game and config dirs, the entrypoints that the
// fabric.mod.json files on the classpath list, and the one mixin injection the game stand-in runs
// (the HEAD @Inject handlers aimed at a method). It is not a mixin engine.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static final String MIXIN_DESCRIPTOR = "Lorg/spongepowered/asm/mixin/Mixin;";

    private final ClassLoader classLoader = FabricLoader.class.getClassLoader();
    private Path gameDir = Path.of("").toAbsolutePath();
    private List<JsonObject> mods;
    private final Map<String, List<Method>> headHandlers = new HashMap<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }

    public Path getGameDir() {
        return gameDir;
    }

    /**
     * Fabric Loader creates the config directory when it is missing, but this stub only resolves
     * the path.
     */
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** The fabric.mod.json of every mod on the classpath. */
    public List<JsonObject> getMods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
                    try (InputStream in = url.openStream()) {
                        mods.add(parse(in));
                    }
                }
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot read fabric.mod.json", exception);
            }
        }
        return mods;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : getMods()) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared == null || !declared.has(key)) {
                continue;
            }
            for (JsonElement className : declared.getAsJsonArray(key)) {
                // Each call makes new instances and takes only plain class names. Fabric Loader
                // creates each entrypoint once and also accepts object entries with an adapter,
                // which fail here.
                entrypoints.add(type.cast(newInstance(className.getAsString())));
            }
        }
        return entrypoints;
    }

    /**
     * Runs, in order, the HEAD @Inject handlers that the mods' mixin configs aim at the target's
     * method, each with its own CallbackInfo, and tells whether one cancelled the call.
     */
    public boolean injectHead(Class<?> target, String method, Object... args) {
        for (Method handler : headHandlers.computeIfAbsent(target.getName() + "." + method, key -> findHeadHandlers(target, method))) {
            CallbackInfo callback = new CallbackInfo(method, handler.getAnnotation(Inject.class).cancellable());
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = callback;
            try {
                // The handler runs on a fresh instance of the mixin class. Under Mixin it is
                // merged into the target and runs on the target object itself.
                handler.invoke(newInstance(handler.getDeclaringClass().getName()), handlerArgs);
            } catch (InvocationTargetException exception) {
                throw new IllegalStateException(exception.getCause());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
            if (callback.isCancelled()) {
                return true;
            }
        }
        return false;
    }

    private List<Method> findHeadHandlers(Class<?> target, String method) {
        List<Method> handlers = new ArrayList<>();
        String targetDescriptor = Type.getDescriptor(target);
        for (String mixinName : mixinClassNames()) {
            if (!mixinTargets(mixinName).contains(targetDescriptor)) {
                continue;
            }
            for (Method handler : loadClass(mixinName).getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                // Only an exact method name matches, and mixin priority is ignored. Mixin also
                // accepts selectors with a descriptor, and those never match here.
                if (inject != null && Arrays.asList(inject.method()).contains(method)
                        && Arrays.stream(inject.at()).map(At::value).anyMatch("HEAD"::equals)) {
                    handler.setAccessible(true);
                    handlers.add(handler);
                }
            }
        }
        return handlers;
    }

    private List<String> mixinClassNames() {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : getMods()) {
            if (!mod.has("mixins")) {
                continue;
            }
            for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                JsonObject config = parse(resource(configName.getAsString()));
                for (String side : new String[] {"mixins", "client"}) {
                    if (config.has(side)) {
                        config.getAsJsonArray(side).forEach(name -> names.add(config.get("package").getAsString() + "." + name.getAsString()));
                    }
                }
            }
        }
        return names;
    }

    /** The descriptors of the classes that a mixin class's @Mixin names, read from its bytes. */
    private List<String> mixinTargets(String mixinName) {
        List<String> targets = new ArrayList<>();
        try (InputStream in = resource(mixinName.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!MIXIN_DESCRIPTOR.equals(descriptor)) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            // Classes named through the @Mixin targets strings are missed, though
                            // Mixin applies to those too.
                            return !"value".equals(name) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String ignored, Object value) {
                                    targets.add(((Type) value).getDescriptor());
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read mixin " + mixinName, exception);
        }
        return targets;
    }

    private InputStream resource(String name) {
        InputStream in = classLoader.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("Missing resource " + name);
        }
        return in;
    }

    private static JsonObject parse(InputStream in) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private Class<?> loadClass(String name) {
        try {
            return Class.forName(name, true, classLoader);
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private Object newInstance(String className) {
        try {
            var constructor = loadClass(className).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create " + className, exception);
        }
    }
}
