import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewrites android.support references to androidx in every library archive of a folder
 * (those not already androidx or material), in place. Run by the build: java Jetify.java DIR
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Set<FileMapping> files = new HashSet<>();
        for (File f : new File(args[0]).listFiles()) {
            String n = f.getName();
            if (n.startsWith("androidx.") || n.startsWith("com.google.android.material")) {
                continue;
            }
            File out = new File(f.getParentFile(), n + ".jetified");
            files.add(new FileMapping(f, out));
        }
        Processor processor = Processor.Companion.createProcessor3(
            ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
        processor.transform(files, true);
        for (FileMapping m : files) {
            if (!m.getTo().renameTo(m.getFrom())) {
                throw new IllegalStateException("cannot replace " + m.getFrom());
            }
        }
    }
}
