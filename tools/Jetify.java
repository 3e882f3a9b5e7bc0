import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Rewrites AARs built on the old android.support libraries to androidx in place (the jetifier's
 * default mapping), so that they link against the androidx libraries of the closure.
 * Run as a Java 17 single-file program: java -cp <jetifier-processor classpath> Jetify.java a.aar ...
 */
public class Jetify {
  public static void main(String[] args) throws Exception {
    Config config = ConfigParser.INSTANCE.loadDefaultConfig();
    Processor processor = Processor.Companion.createProcessor3(config, false, false, false, false, false, null);
    for (String path : args) {
      File aar = new File(path);
      if (!aar.exists()) continue;
      File out = new File(aar.getPath() + ".jetified");
      processor.transform(Set.of(new FileMapping(aar, out)), true);
      Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
      System.out.println("Jetify: " + aar.getName());
    }
  }
}
