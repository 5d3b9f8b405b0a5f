/*
 * Runs aapt on the manifest and resources to regenerate R.java under target, then checks that each
 * int field of every nested class of the compiled R appears there with the same value.
 */
package calrirex.alanwalker.tap.tiles;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesEachNameItsId() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.ap_", "-J", "target").inheritIO().start();
        // A nonzero aapt exit fails the test before it tries to read R.java.
        assertEquals(0, aapt.waitFor());
        // All whitespace is stripped so that a line such as "int foo = 0x7f01;" becomes
        // "intfoo=0x7f01;" and matches whatever spacing aapt used.
        String r = Files.readString(Path.of("target/R.java")).replaceAll("\\s", "");
        for (Class<?> c : R.class.getClasses()) {
            for (Field f : c.getFields()) {
                if (f.getType() == int.class) {
                    String id = "int" + f.getName() + "=";
                    int v = f.getInt(null);
                    // Either lowercase unpadded hex or decimal is accepted.
                    assertTrue(f.getName(), r.contains(id + "0x" + Integer.toHexString(v) + ";") || r.contains(id + v + ";"));
                }
            }
        }
    }
}
