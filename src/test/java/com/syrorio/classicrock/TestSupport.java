package com.syrorio.classicrock;

import android.graphics.Bitmap;

import com.syrorio.classicrock.model.ContentImpl;
import com.syrorio.classicrock.utils.ModificationKey;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Writes the files of the folio folders that the tests read, reads a folio's modification key
 * and waits for work on background threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Writes text to the file at the path below root, making its folders. Returns the file. */
    public static File write(File root, String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Writes a small real PNG image of one colour to the file at the path below root. */
    public static File writePng(File root, String path, int color) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes a folio folder: Folio.xml with the given article elements, and each article's Article.xml. */
    public static File writeFolio(File root, String folioAttributes, String... articleIdAndTiles) throws IOException {
        StringBuilder folio = new StringBuilder("<folio ").append(folioAttributes).append(">\n");
        for (int i = 0; i < articleIdAndTiles.length; i += 2) {
            String id = articleIdAndTiles[i];
            folio.append("  <article id=\"").append(id).append("\" title=\"Title ").append(id)
                    .append("\" path=\"").append(id).append("\"/>\n");
            write(root, id + "/Article.xml", "<article>" + articleIdAndTiles[i + 1] + "</article>");
        }
        write(root, "Folio.xml", folio.append("</folio>\n").toString());
        return root;
    }


    /** The content's own modification key, read as FolioActivity reads it. */
    public static ModificationKey modificationKey(ContentImpl content) throws Exception {
        Field field = ContentImpl.class.getDeclaredField("modificationKey");
        field.setAccessible(true);
        return (ModificationKey) field.get(content);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
