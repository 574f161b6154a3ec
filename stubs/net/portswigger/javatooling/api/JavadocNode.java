// Stand-in for the tooling API (outside code that cannot be had): only what package burp uses.
package net.portswigger.javatooling.api;

import java.util.List;
import java.util.Optional;

public record JavadocNode(String text, Optional<JavadocTag> tag, List<JavadocNode> children) {
    public JavadocNode(String text) {
        this(text, Optional.empty(), List.of());
    }
}
