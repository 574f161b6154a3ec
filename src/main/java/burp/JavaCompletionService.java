/*
 * Gives Java code completion by loading submitted source into a Main.java working copy in the
 * host's project and asking JDT for proposals at a character offset. complete first builds the
 * working copy and fills its buffer, then collectProposals runs codeComplete with a
 * ProposalRequestor that appends into a list it shares with the caller. Every call reuses the same
 * project file path.
 */
package burp;

import java.util.ArrayList;
import java.util.List;

import net.portswigger.javatooling.api.CompletionProposal;
import net.portswigger.javatooling.api.CompletionService;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IBuffer;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.codeassist.CompletionEngine;

public class JavaCompletionService implements CompletionService {
    /**
     * Supplies the project whose Main.java file each working copy is built on.
     */
    public final ProjectHost host; 
    private static final String FILE_PATH = "Main.java";

    public JavaCompletionService(ProjectHost host) {
        this.host = host;
        // Disable the JDT completion engine's debug output
        CompletionEngine.DEBUG = false;
    }

    @Override
    public List<CompletionProposal> complete(String sourceCode, int position) {
        try {
            ICompilationUnit workingCopy = createWorkingCopy(sourceCode);
            return collectProposals(workingCopy, position);
        } catch (JavaModelException e) {
            throw new RuntimeException(e); // wrap checked exception
        }
    }

    private ICompilationUnit createWorkingCopy(String sourceCode) throws JavaModelException {
        Path path = new Path(FILE_PATH);
        IFile file = host.getProject().getFile(path);
        ICompilationUnit cu = JavaCore.createCompilationUnitFrom(file);

        // Convert the file-based CU to a working copy
        cu.becomeWorkingCopy(null);

        // Set the given source code as its content
        IBuffer buffer = cu.getBuffer();
        // codeComplete reads offsets against this buffer, so position must index into sourceCode
        // exactly as it was passed in.
        buffer.setContents(sourceCode);

        return cu;
    }

    private List<CompletionProposal> collectProposals(ICompilationUnit cu, int position)
            throws JavaModelException {
        List<CompletionProposal> proposals = new ArrayList<>();
        // The finally block runs even when codeComplete throws, so a failed request does not leave
        // Main.java as a working copy for the next call.
        try {
            // The requestor gets this service and the list, and it fills the list during this
            // call.
            cu.codeComplete(position, new ProposalRequestor(this, proposals));
        } finally {
            cu.discardWorkingCopy(); // always release the working copy
        }
        return proposals;
    }
}
