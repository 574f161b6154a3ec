// Example: prints the completion proposals at a position in a Java file, one per line.
// Usage: java -cp <class path> example/Complete.java <file.java> <position>
import java.nio.file.Files;
import java.nio.file.Path;

import burp.JavaCompletionService;
import burp.ProjectHost;
import net.portswigger.javatooling.api.CompletionProposal;

public class Complete {
    public static void main(String[] args) throws Exception {
        String source = Files.readString(Path.of(args[0]));
        int position = Integer.parseInt(args[1]);

        for (CompletionProposal proposal : new JavaCompletionService(new ProjectHost()).complete(source, position)) {
            System.out.println(proposal);
        }

        System.exit(0); // the platform leaves non-daemon threads behind
    }
}
