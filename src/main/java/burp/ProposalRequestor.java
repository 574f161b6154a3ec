/*
 * Collects JDT code-assist proposals into a list the caller owns: each proposal JDT passes to
 * accept is converted by JdtConverter and appended in the order JDT delivers them.
 */
package burp;

import java.util.List;

import net.portswigger.javatooling.api.CompletionProposal;

import org.eclipse.jdt.core.CompletionRequestor;

/**
 * Receives JDT's code-assist proposals and adds each, converted, to the list.
 */
class ProposalRequestor extends CompletionRequestor {
    private final List<CompletionProposal> proposals;

    ProposalRequestor(JavaCompletionService service, List<CompletionProposal> proposals) {
        this.proposals = proposals;
    }

    @Override
    public void accept(org.eclipse.jdt.core.CompletionProposal proposal) {
        proposals.add(JdtConverter.toCompletionProposal(proposal));
    }
}
