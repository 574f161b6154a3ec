// Stand-in for the tooling API (outside code that cannot be had): only what package burp uses.
package net.portswigger.javatooling.api;

import java.util.List;

public record Signature(String returnType, List<Parameter> parameters) {
}
