/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: file work for software packages on the management node (path checks, directories, `unzip -o` in a real process with a java.util.zip fallback, recursive delete). */
package org.fenlario.softwarePackage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Enumeration;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

public class ShellCommandUtils {
    private static final CLogger logger = Utils.getLogger(ShellCommandUtils.class);
    // a path that can go unquoted into a shell command line
    private static final Pattern SAFE_PATH = Pattern.compile("/[A-Za-z0-9._/-]*");

    public static boolean pathExists(String path) {
        return path != null && Files.exists(Paths.get(path));
    }

    public static boolean isValidPath(String path) {
        return path != null && SAFE_PATH.matcher(path).matches();
    }

    public static void createPackageInstallDirectory(String path) {
        try {
            Files.createDirectories(Paths.get(path));
        } catch (IOException e) {
            throw new OperationFailureException(Platform.operr("failed to create directory[%s]: %s", path, e.getMessage()));
        }
    }

    public static void unzipPackageForInstall(String installPath, String unzipPath) {
        Process process;
        try {
            process = new ProcessBuilder("unzip", "-o", "-q", installPath, "-d", unzipPath)
                    .redirectErrorStream(true).start();
        } catch (IOException e) {
            logger.debug(String.format("cannot run unzip (%s), unpacking %s with java.util.zip", e.getMessage(), installPath));
            unzipWithJava(installPath, unzipPath);
            return;
        }

        try {
            process.getOutputStream().close();
            String output = readAll(process.getInputStream());
            int code = process.waitFor();
            if (code != 0) {
                throw new OperationFailureException(Platform.operr("failed to unzip %s to %s, exit code %s: %s",
                        installPath, unzipPath, code, output));
            }
        } catch (IOException e) {
            throw new OperationFailureException(Platform.operr("failed to unzip %s to %s: %s", installPath, unzipPath, e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OperationFailureException(Platform.operr("interrupted while unzipping %s", installPath));
        }
    }

    public static void deleteRecursive(String path) {
        Path root = Paths.get(path).toAbsolutePath().normalize();
        if (root.getParent() == null) {
            throw new OperationFailureException(Platform.operr("refuse to delete %s", path));
        }
        if (!Files.exists(root, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            return;
        }

        try {
            Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.delete(file);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                    if (exc != null) {
                        throw exc;
                    }
                    Files.delete(dir);
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            throw new OperationFailureException(Platform.operr("failed to delete %s: %s", path, e.getMessage()));
        }
    }

    private static void unzipWithJava(String installPath, String unzipPath) {
        Path target = Paths.get(unzipPath).toAbsolutePath().normalize();
        try (ZipFile zip = new ZipFile(installPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path out = target.resolve(entry.getName()).normalize();
                if (!out.startsWith(target)) {
                    throw new OperationFailureException(Platform.operr("zip entry[%s] of %s is outside the target directory",
                            entry.getName(), installPath));
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
                // java.util.zip keeps no file modes; scripts must stay runnable
                if (entry.getName().endsWith(".sh")) {
                    File f = out.toFile();
                    f.setExecutable(true, false);
                }
            }
        } catch (IOException e) {
            throw new OperationFailureException(Platform.operr("failed to unzip %s to %s: %s", installPath, unzipPath, e.getMessage()));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
