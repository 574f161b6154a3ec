// Stand-in for the tooling API (outside code that cannot be had): only what package burp uses.
package net.portswigger.javatooling.api;

public record Parameter(String type, String name, boolean varargs) {
}
