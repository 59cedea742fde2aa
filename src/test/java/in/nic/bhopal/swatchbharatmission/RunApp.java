/*
 * Reads a script of steps from a text file and replays each step against a Driver that runs the
 * app under Robolectric, printing the screen after every step. Blank lines and lines starting with
 * # are skipped. run() splits each remaining line into words and hands them to step(), which maps
 * the first word to one Driver call and parses the other words as its arguments. If the first real
 * step is neither start nor launch, the launcher is opened first. A step that throws a runtime
 * exception is reported, and the script goes on.
 */
package in.nic.bhopal.swatchbharatmission;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the app from its launcher under Robolectric and lets a person drive it with steps read from the file
 * named by -Dsteps (one step a line, see README.md); prints the screen after each step.
 * Surefire runs it only when named: mvn -o test -Dtest=RunApp -Dsteps=steps.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Without -Dsteps the file steps.txt is read, relative to the working directory.
        List<String> steps = Files.readAllLines(new File(System.getProperty("steps", "steps.txt")).toPath(), StandardCharsets.UTF_8);
        Driver driver = new Driver();
        // Set true after the first non-comment line whatever it is, so the implicit launch can
        // only happen before that first step.
        boolean started = false;
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+");
            if (!started && !w[0].equals("start") && !w[0].equals("launch")) {
                driver.launch();
                System.out.println(driver.screen());
            }
            started = true;
            System.out.println("> " + line);
            try {
                step(driver, w, line);
            } catch (RuntimeException e) {
                System.out.println("!! step failed: " + e);
            }
            // A shot step prints its own saved line instead of the screen.
            if (!w[0].equals("shot")) System.out.println(driver.screen());
        }
    }

    private static void step(Driver d, String[] w, String line) throws Exception {
        switch (w[0]) {
            case "launch": d.launch(); break;
            case "start": {
                // w[1] must be a fully qualified activity class name; each later word is a
                // key=value extra.
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]);
                for (String extra : Arrays.copyOfRange(w, 2, w.length)) {
                    String[] kv = extra.split("=", 2);
                    // A value of digits with an optional minus becomes an int extra, and anything
                    // else a String: "id=42" gives 42, "name=abc" gives "abc". A value too large
                    // for int, or a word without "=", throws and is reported as a failed step.
                    if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                    else intent.putExtra(kv[0], kv[1]);
                }
                d.start(intent);
                break;
            }
            case "tap": d.tap(w[1]); break;
            // The text is everything after the second word, inner spaces kept: "type name Ram
            // Kumar" types "Ram Kumar". With no third word, "" is typed.
            case "type": d.type(w[1], line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : ""); break;
            case "choose": d.choose(w[1], Integer.parseInt(w[2])); break;
            // The fourth word is optional and is passed as null when absent.
            case "row": d.row(w[1], Integer.parseInt(w[2]), w.length > 3 ? w[3] : null); break;
            case "dialog":
                // Any word other than positive or negative, a typo included, presses the neutral
                // button.
                d.press(w[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
                        : w[1].equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
                break;
            case "menu": d.menu(w[1]); break;
            case "back": d.back(); break;
            case "grant": d.permissions(true); break;
            case "deny": d.permissions(false); break;
            case "camera": case "gallery": d.picture(new File(w[1])); break;
            case "location": d.location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            case "wait": d.waitForNetwork(); break;
            case "network": d.network(w[1].equals("on")); break;
            case "shot": d.saveScreen(new File(w[1])); System.out.println("(saved " + w[1] + ")"); break;
            // An unknown command throws here, and run() prints it as a failed step.
            default: throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }
}
