// Stand-in for the tooling API (outside code that cannot be had): only what package burp uses.
package net.portswigger.javatooling.api;

public enum JavadocTag {
    AUTHOR, CODE, DEPRECATED, DOCROOT, EXCEPTION, HIDDEN, INDEX, INHERITDOC, LINK, LINKPLAIN, LITERAL, PARAM,
    PROVIDES, RETURN, SEE, SERIAL, SERIALDATA, SERIALFIELD, SINCE, SUMMARY, THROWS, USES, VALUE, VERSION,
    API_NOTE, IMPL_SPEC, IMPL_NOTE, SNIPPET, HIGHLIGHT, REPLACE
}
