// Stand-in for the tooling API (outside code that cannot be had): only what package burp uses.
package net.portswigger.javatooling.api;

public enum Severity {
    ERROR, WARNING, INFO, NONE
}
