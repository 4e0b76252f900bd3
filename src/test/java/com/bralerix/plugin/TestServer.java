/*
 * Starts a local API server process once per JVM and publishes its base URL and data folder as
 * system properties, which baseUrl, data, writeData and restoreData then read, so start has to run
 * first. The server's first output line is parsed for the URL, and a daemon thread reads the rest
 * of its output. A shutdown hook stops the process and deletes the copied data. The remaining
 * helpers drive Robolectric's main looper and search a view tree by shown text, for tests that
 * wait on callbacks posted to the main thread.
 */
package com.bralerix.plugin;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server (stubs/server/ApiServer.java) once per JVM on a copy of its sample data,
 * and points the app at it through api.base.url; the copy is deleted when the JVM exits.
 */
public final class TestServer {
    /**
     * A relative path, resolved against the JVM's working directory, so tests must run from the
     * folder that holds stubs/server/data.
     */
    private static final Path SAMPLE = new File("stubs/server/data").toPath();

    private TestServer() {
    }

    /** Call from @BeforeClass, before the app builds its Retrofit clients. */
    public static synchronized void start() throws IOException {
        // The property is set only at the end of a successful start, so it works as the
        // once-per-JVM flag. Together with synchronized, this makes a second test class's
        // @BeforeClass return without launching another server.
        if (System.getProperty("test.server.dir") != null) {
            return;
        }
        Path dir = Files.createTempDirectory("apiserver");
        copyTree(SAMPLE, dir);
        // Runs the server source file with the same JDK that runs the tests. Stderr is merged into
        // stdout, so a single reader sees every line, including startup errors.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ApiServer.java", "0", dir.toString()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the server prints its first line. End of stream before any line gives null,
        // which the check below turns into an IOException.
        String first = out.readLine();
        if (first == null || !first.startsWith("ApiServer on ")) {
            throw new IOException("server did not start: " + first);
        }
        // Keeps reading the server's output so the child process never stalls on a full pipe. It
        // is a daemon thread, so it does not keep the JVM alive.
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (IOException ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        // Stops the server and waits for it to exit before deleting. The walk is sorted in reverse
        // so each file and subfolder is removed before the folder that contains it.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            process.destroy();
            try (java.util.stream.Stream<Path> paths = Files.walk(dir)) {
                process.waitFor();
                paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException | InterruptedException ignored) {
            }
        }));
        System.setProperty("api.base.url", first.substring("ApiServer on ".length(), first.indexOf(" serving")));
        System.setProperty("test.server.dir", dir.toString());
    }

    public static String baseUrl() {
        // Null until start has run.
        return System.getProperty("api.base.url");
    }

    public static File data(String name) {
        // Resolves a relative name inside the server's copy of the data, not the sample folder.
        return new File(System.getProperty("test.server.dir"), name);
    }

    /** Replaces one data file; restoreData puts the sample back. */
    public static void writeData(String name, String content) throws IOException {
        // The new content stays for every later test in the JVM until restoreData is called for
        // the same name.
        Files.write(data(name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static void restoreData(String name) throws IOException {
        // Copies the file back from the sample folder. A name with no sample file fails with an
        // exception from Files.copy.
        Files.copy(SAMPLE.resolve(name), data(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (java.util.stream.Stream<Path> paths = Files.walk(from)) {
            // Files.walk yields a folder before its contents, starting with from itself, which
            // maps to the existing target folder. This ensures each directory exists before files
            // are copied into it.
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls against a wall-clock deadline of 10000 ms, with 20 ms sleeps. Each round first
        // runs the tasks already queued on the main looper, so callbacks posted there can change
        // the condition. An exception thrown by the condition propagates immediately.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static java.util.List<String> texts(android.view.View view) {
        // Depth-first and pre-order: a TextView's own text comes before its children's texts. A
        // hidden view contributes nothing and its subtree is skipped.
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view.isShown()) {
            if (view instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) view).getText().toString());
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The first shown view under the root with that text. */
    public static android.view.View withText(android.view.View root, String text) {
        // Same depth-first, pre-order search as texts; the first exact match wins. Hidden subtrees
        // are not searched.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    public static void click(android.view.View view) {
        // Walks up getParent until a view with a click listener is found. This assumes such an
        // ancestor exists; if none does, the cast or the click fails once the walk leaves the view
        // tree.
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    /** Runs the main looper for the given time, delayed tasks included. */
    public static void runFor(long millis) {
        // Advances Robolectric's main-looper clock by the given time and runs every task that
        // falls due within it.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
