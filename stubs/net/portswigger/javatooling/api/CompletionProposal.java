// Stand-in for the tooling API (outside code that cannot be had): only what package burp uses.
package net.portswigger.javatooling.api;

import java.util.Set;

public record CompletionProposal(Kind kind, String completion, int relevance, String name,
                                 String declaringSignature, Signature signature, Range range, Set<Flag> flags) {
}
