// Stand-in for the fenlario platform that loads the plug-in: file helpers on the real file
// system. createTempFile creates an empty file in the system temp directory and returns its
// absolute path (a null suffix means ".tmp", "" means none). forceRemoveFile deletes a file or a
// directory tree and ignores a missing path. findFileOnClassPath looks the resource up on the
// context class loader; a resource inside a jar is copied to a temp file; null when absent.
// Only writeFile throws a checked IOException; other I/O failures are RuntimeExceptions.
package org.fenlario.utils.path;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FileUtils;

public class PathUtil {
    public static String createTempFile(String prefix, String suffix) {
        try {
            return Files.createTempFile(prefix, suffix).toAbsolutePath().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static void forceRemoveFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try {
            FileUtils.forceDelete(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void moveFile(String from, String to) {
        try {
            Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeFile(String path, String content) throws IOException {
        Files.write(Paths.get(path), content.getBytes(StandardCharsets.UTF_8));
    }

    public static File findFileOnClassPath(String fileName) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = PathUtil.class.getClassLoader();
        }
        URL url = loader.getResource(fileName);
        if (url == null) {
            return null;
        }
        try {
            if ("file".equals(url.getProtocol())) {
                return new File(url.toURI());
            }
            Path copy = Files.createTempFile("classpath-", "-" + new File(fileName).getName());
            try (InputStream in = url.openStream()) {
                Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
            }
            copy.toFile().deleteOnExit();
            return copy.toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
