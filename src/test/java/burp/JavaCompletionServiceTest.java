/*
 * Tests JavaCompletionService against a live Eclipse platform, checking the kind, completion,
 * declaring signature, signature, flags and range of the proposals it returns. Most tests type a
 * prefix into a method body through the complete helper and then pick out one proposal, by
 * completion text or by name. The javadoc test builds its own source and position instead.
 */
package burp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.portswigger.javatooling.api.CompletionProposal;
import net.portswigger.javatooling.api.Flag;
import net.portswigger.javatooling.api.Kind;
import net.portswigger.javatooling.api.Parameter;
import net.portswigger.javatooling.api.Range;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JavaCompletionServiceTest {
    // The platform starts once per JVM: all tests share one host
    private static JavaCompletionService service;

    @BeforeAll
    static void startHost() {
        // Building the host starts the platform and creates the workspace project, which is why
        // this runs once for the whole class.
        service = new JavaCompletionService(new ProjectHost());
    }

    /** Completes at the end of the given method body, in a class of its own. */
    private static List<CompletionProposal> complete(String body) {
        // The cursor is source.length(), so it sits right after the body and before the appended "
        // } }". For the body "whi" it falls just after "whi".
        String source = "class A { void m() throws Exception { " + body;
        return service.complete(source + " } }", source.length());
    }

    private static CompletionProposal only(List<CompletionProposal> proposals, String completion) {
        List<CompletionProposal> found = proposals.stream().filter(p -> completion.equals(p.completion())).toList();
        // This fails when no proposal or more than one proposal has this completion, and the
        // message lists every proposal.
        assertEquals(1, found.size(), completion + " in " + proposals);
        return found.get(0);
    }

    @Test
    void completesAMemberAfterADot() {
        String source = "class A { void m() { String s = \"x\"; s.len } }";
        // The +5 is the length of "s.len", so the cursor sits right after the typed "len".
        int position = source.indexOf("s.len") + 5;

        CompletionProposal length = only(service.complete(source, position), "length()");

        assertEquals(Kind.METHOD_REF, length.kind());
        assertEquals("java.lang.String", length.declaringSignature());
        assertEquals("int", length.signature().returnType());
        assertEquals(List.of(), length.signature().parameters());
        assertTrue(length.flags().contains(Flag.PUBLIC));
        // The range covers only the typed prefix "len", the three characters before the cursor.
        assertEquals(new Range(position - 3, position), length.range());
    }

    @Test
    void typeNamePrefixGivesTypeWithItsPackage() {
        // A type proposal completes to the fully qualified name, and its declaring signature is
        // the package.
        CompletionProposal type = only(complete("IOExc"), "java.io.IOException");

        assertEquals(Kind.TYPE_REF, type.kind());
        assertEquals("java.io", type.declaringSignature());
    }

    @Test
    void keywordPrefixGivesKeywordWithoutSignature() {
        CompletionProposal keyword = only(complete("whi"), "while");

        assertEquals(Kind.KEYWORD, keyword.kind());
        assertNull(keyword.signature());
    }

    @Test
    void onlyTheLastParameterOfAVarargsMethodIsVarargs() {
        List<CompletionProposal> formats = complete("String.form").stream()
                .filter(p -> "format".equals(p.name())).toList();

        // String.format has two overloads, format(String, Object...) and format(Locale, String,
        // Object...), and both end in a varargs parameter.
        assertEquals(2, formats.size());
        for (CompletionProposal format : formats) {
            List<Parameter> parameters = format.signature().parameters();
            assertTrue(parameters.get(parameters.size() - 1).varargs(), format.toString());
            assertFalse(parameters.subList(0, parameters.size() - 1).stream().anyMatch(Parameter::varargs));
        }
    }

    @Test
    void staticMethodCarriesStaticAndNoVarargs() {
        // Math.abs has several overloads, and findFirst takes whichever one JDT lists first. Each
        // overload has a single non-varargs parameter.
        CompletionProposal abs = complete("Math.ab").stream()
                .filter(p -> "abs".equals(p.name())).findFirst().orElseThrow();

        assertTrue(abs.flags().contains(Flag.STATIC));
        assertFalse(abs.signature().parameters().get(0).varargs());
    }

    @Test
    void javadocReferencesGiveTheirPlainType() {
        String source = "/** see StringBuil or Integer#MAX_V */ class A { }";
        // The +10 and +5 are the lengths of "StringBuil" and "MAX_V", which puts each cursor at
        // the end of its prefix inside the Javadoc comment.
        int type = source.indexOf("StringBuil") + 10;
        int value = source.indexOf("MAX_V") + 5;

        CompletionProposal builder = service.complete(source, type).stream()
                .filter(p -> p.kind() == Kind.JAVADOC_TYPE_REF).findFirst().orElseThrow();
        CompletionProposal max = service.complete(source, value).stream()
                .filter(p -> p.kind() == Kind.JAVADOC_VALUE_REF).findFirst().orElseThrow();

        assertEquals("java.lang", builder.declaringSignature());
        assertEquals("java.lang.StringBuilder", builder.signature().returnType());
        assertEquals("int", max.signature().returnType());
    }
}
