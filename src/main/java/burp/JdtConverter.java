package burp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.portswigger.javatooling.api.CompletionProposal;
import net.portswigger.javatooling.api.Flag;
import net.portswigger.javatooling.api.JavadocNode;
import net.portswigger.javatooling.api.JavadocTag;
import net.portswigger.javatooling.api.Kind;
import net.portswigger.javatooling.api.Parameter;
import net.portswigger.javatooling.api.Problem;
import net.portswigger.javatooling.api.Range;
import net.portswigger.javatooling.api.Severity;

import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.core.compiler.CategorizedProblem;
import org.eclipse.jdt.core.dom.Javadoc;
import org.eclipse.jdt.core.dom.TagElement;

class JdtConverter {

    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Unpacks the length-prefixed, XOR-masked segments of the two packed strings into the string table;
    // while the packed data is empty, the table stays empty.
    static {
        String[] strings = new String[33];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u0005';
        int position = -1;
        boolean lastPart = false;

        while (packedLength > 0) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;

            do {
                int mask;

                switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;

                    case 1:
                        mask = 67;
                        break;

                    case 2:
                        mask = 52;
                        break;

                    case 3:
                        mask = 110;
                        break;

                    case 4:
                        mask = 46;
                        break;

                    case 5:
                        mask = 14;
                        break;

                    default:
                        mask = 93;
                        break;
                }

                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);

            strings[count++] = new String(chars).intern();
            position += segmentLength;

            if (position < packedLength) {
                segmentLength = packed.charAt(position);
            }

            else if (lastPart) {
                break;
            }

            else {
                lastPart = true;
                packed = "";
                packedLength = "".length();
                segmentLength = '\u0006';
                position = -1;
            }
        }

        ENCRYPTED_STRINGS = strings;
        DECRYPTED_STRINGS = new String[33];
    }

    /**
     * Converts a JDT CompletionProposal into the tooling API version.
     * @param proposal the JDT CompletionProposal instance.
     */
    static CompletionProposal toCompletionProposal(org.eclipse.jdt.core.CompletionProposal proposal) {

        var kind = toKind(proposal.getKind(), proposal.getCompletion());

        return new CompletionProposal(
                kind,
                toNullableString(proposal.getCompletion()),
                proposal.getRelevance(),
                toNullableString(proposal.getName()),
                toDeclaringSignature(kind, proposal),
                toSignature(kind, proposal),
                toRange(proposal.getReplaceStart(), proposal.getReplaceEnd()),
                toFlags(proposal.getFlags())
        );
    }

    @SuppressWarnings("rawtypes")
    static JavadocNode toJavadocNode(Javadoc javadoc) {
        var tags = javadoc.tags();

        return new JavadocNode(javadoc.toString(), Optional.empty(), toJavadocNodes(tags));
    }

    @SuppressWarnings("rawtypes")
    private static List<JavadocNode> toJavadocNodes(List list) {
        return list.stream().map(JdtConverter::fragmentToNode).toList();
    }

    private static JavadocNode fragmentToNode(Object fragment) {
        JavadocNode node;

        if (fragment instanceof TagElement tag) {
            node = new JavadocNode(fragment.toString(), Optional.ofNullable(toJavadocTag(tag.getTagName())), toJavadocNodes(tag.fragments()));
        }

        else {
            node = fragment == null ? null : new JavadocNode(fragment.toString());
        }

        return node;
    }

    /**
     * Converts an array of JDT CategorizedProblem instances into a set of
     * Problem instances.
     * @param problems an array of JDT CategorizedProblem instances.
     */
    static Set<Problem> toProblems(CategorizedProblem[] problems) {
        return problems == null
                ? Collections.emptySet()
                : Arrays.stream(problems).map(JdtConverter::toProblem).collect(Collectors.toSet());
    }

    /**
     * Converts a JDT CategorizedProblem into a Problem instance.
     * @param problem the JDT CategorizedProblem instance.
     */
    private static Problem toProblem(CategorizedProblem problem) {
        return new Problem(
                problem.getMessage(),
                toSeverity(problem),
                problem.getSourceLineNumber(),
                new Range(problem.getSourceStart(), problem.getSourceEnd())
        );
    }

    /**
     * Determines the severity of a problem.
     * @param problem the problem being converted.
     */
    private static Severity toSeverity(CategorizedProblem problem) {
        if (problem.isError()) {
            return Severity.ERROR;
        }

        else if (problem.isWarning()) {
            return Severity.WARNING;
        }

        else if (problem.isInfo()) {
            return Severity.INFO;
        }

        else {
            return Severity.NONE;
        }
    }

    private static Kind toKind(int kind, char[] name) {
        Kind result;

        switch (kind) {
            case org.eclipse.jdt.core.CompletionProposal.ANONYMOUS_CLASS_DECLARATION:
                result = Kind.ANONYMOUS_CLASS_DECLARATION;
                break;

            case org.eclipse.jdt.core.CompletionProposal.FIELD_REF:
                result = Kind.FIELD_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.KEYWORD:
                result = Kind.KEYWORD;
                break;

            case org.eclipse.jdt.core.CompletionProposal.LABEL_REF:
                result = Kind.LABEL_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.LOCAL_VARIABLE_REF:
                result = Kind.LOCAL_VARIABLE_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.METHOD_REF:
                result = Kind.METHOD_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.METHOD_DECLARATION:
                result = Kind.METHOD_DECLARATION;
                break;

            case org.eclipse.jdt.core.CompletionProposal.PACKAGE_REF:
                result = Kind.PACKAGE_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.TYPE_REF:
                result = kindForName(name);
                break;

            case org.eclipse.jdt.core.CompletionProposal.VARIABLE_DECLARATION:
                result = Kind.VARIABLE_DECLARATION;
                break;

            case org.eclipse.jdt.core.CompletionProposal.POTENTIAL_METHOD_DECLARATION:
                result = Kind.POTENTIAL_METHOD_DECLARATION;
                break;

            case org.eclipse.jdt.core.CompletionProposal.METHOD_NAME_REFERENCE:
                result = Kind.METHOD_NAME_REFERENCE;
                break;

            case org.eclipse.jdt.core.CompletionProposal.ANNOTATION_ATTRIBUTE_REF:
                result = Kind.ANNOTATION_ATTRIBUTE_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.JAVADOC_FIELD_REF:
                result = Kind.JAVADOC_FIELD_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.JAVADOC_METHOD_REF:
                result = Kind.JAVADOC_METHOD_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.JAVADOC_TYPE_REF:
                result = Kind.JAVADOC_TYPE_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.JAVADOC_VALUE_REF:
                result = Kind.JAVADOC_VALUE_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.JAVADOC_PARAM_REF:
                result = Kind.JAVADOC_PARAM_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.JAVADOC_BLOCK_TAG:
                result = Kind.JAVADOC_BLOCK_TAG;
                break;

            case org.eclipse.jdt.core.CompletionProposal.JAVADOC_INLINE_TAG:
                result = Kind.JAVADOC_INLINE_TAG;
                break;

            case org.eclipse.jdt.core.CompletionProposal.FIELD_IMPORT:
                result = Kind.FIELD_IMPORT;
                break;

            case org.eclipse.jdt.core.CompletionProposal.METHOD_IMPORT:
                result = Kind.METHOD_IMPORT;
                break;

            case org.eclipse.jdt.core.CompletionProposal.TYPE_IMPORT:
                result = Kind.TYPE_IMPORT;
                break;

            case org.eclipse.jdt.core.CompletionProposal.METHOD_REF_WITH_CASTED_RECEIVER:
                result = Kind.METHOD_REF_WITH_CASTED_RECEIVER;
                break;

            case org.eclipse.jdt.core.CompletionProposal.FIELD_REF_WITH_CASTED_RECEIVER:
                result = Kind.FIELD_REF_WITH_CASTED_RECEIVER;
                break;

            case org.eclipse.jdt.core.CompletionProposal.CONSTRUCTOR_INVOCATION:
                result = Kind.CONSTRUCTOR_INVOCATION;
                break;

            case org.eclipse.jdt.core.CompletionProposal.ANONYMOUS_CLASS_CONSTRUCTOR_INVOCATION:
                result = Kind.ANONYMOUS_CLASS_CONSTRUCTOR_INVOCATION;
                break;

            case org.eclipse.jdt.core.CompletionProposal.MODULE_DECLARATION:
                result = Kind.MODULE_DECLARATION;
                break;

            case org.eclipse.jdt.core.CompletionProposal.MODULE_REF:
                result = Kind.MODULE_REF;
                break;

            case org.eclipse.jdt.core.CompletionProposal.LAMBDA_EXPRESSION:
                result = Kind.LAMBDA_EXPRESSION;
                break;

            default:
                result = null;
                break;
        }

        return result;
    }

    static Kind kindForName(char[] name) {
        Kind result;

        if (name == null) {
            result = Kind.TYPE_REF;
        }

        else {
            var safeName = PatternSanitizer.sanitize(new String(name)).toLowerCase();

            if (endsWith(safeName, decrypt(-4909, 14625)) || endsWith(safeName, decrypt(-4927, 28875)) || safeName.equals(decrypt(-4912, -26387))) {
                result = Kind.EXCEPTION_REF;
            }

            else {
                result = Kind.TYPE_REF;
            }
        }

        return result;
    }

    private static boolean endsWith(String name, String suffix) {
        return suffix != null && name.endsWith(suffix);
    }

    private static String toNullableString(char[] characters) {
        return characters == null ? null : String.valueOf(characters);
    }

    private static Range toRange(int start, int end) {
        return new Range(start, end);
    }

    private static String toDeclaringSignature(Kind kind, org.eclipse.jdt.core.CompletionProposal proposal) {
        var declarationSignature = proposal.getDeclarationSignature();
        String result;

        if (kind == null || declarationSignature == null) {
            result = null;
        }

        else {
            switch (kind) {
                case ANNOTATION_ATTRIBUTE_REF:
                case JAVADOC_INLINE_TAG:
                case JAVADOC_VALUE_REF:
                case JAVADOC_METHOD_REF:
                case JAVADOC_FIELD_REF:
                case JAVADOC_BLOCK_TAG:
                case KEYWORD:
                case LABEL_REF:
                case LOCAL_VARIABLE_REF:
                case METHOD_DECLARATION:
                case METHOD_NAME_REFERENCE:
                case POTENTIAL_METHOD_DECLARATION:
                case METHOD_REF:
                case METHOD_REF_WITH_CASTED_RECEIVER:
                case METHOD_IMPORT:
                    result = Signature.toString(String.valueOf(declarationSignature));
                    break;

                case CONSTRUCTOR_INVOCATION:
                case EXCEPTION_REF:
                case JAVADOC_PARAM_REF:
                case JAVADOC_TYPE_REF:
                case PACKAGE_REF:
                case TYPE_REF:
                case TYPE_IMPORT:
                case MODULE_REF:
                    result = String.valueOf(declarationSignature);
                    break;

                default:
                    result = null;
                    break;

            }
        }

        return result;
    }

    private static net.portswigger.javatooling.api.Signature toSignature(Kind kind, org.eclipse.jdt.core.CompletionProposal proposal) {
        var signature = proposal.getSignature();
        net.portswigger.javatooling.api.Signature result;

        if (kind == null || signature == null) {
            result = null;
        }

        else {
            switch (kind) {
                case EXCEPTION_REF:
                case JAVADOC_FIELD_REF:
                case JAVADOC_BLOCK_TAG:
                case LABEL_REF:
                case POTENTIAL_METHOD_DECLARATION:
                case JAVADOC_PARAM_REF:
                case LOCAL_VARIABLE_REF:
                case JAVADOC_TYPE_REF:
                case JAVADOC_VALUE_REF:
                case TYPE_REF:
                case TYPE_IMPORT:
                case FIELD_REF:
                case FIELD_IMPORT:
                    result = toSimpleSignature(signature);
                    break;

                case METHOD_REF:
                case METHOD_REF_WITH_CASTED_RECEIVER:
                case ANNOTATION_ATTRIBUTE_REF:
                case KEYWORD:
                case METHOD_IMPORT:
                case METHOD_DECLARATION:
                case JAVADOC_INLINE_TAG:
                case JAVADOC_METHOD_REF:
                case METHOD_NAME_REFERENCE:
                    result = toMethodSignature(
                            signature,
                            proposal.findParameterNames(null),
                            Flags.isVarargs(proposal.getFlags())
                    );
                    break;

                default:
                    result = null;
                    break;

            }
        }

        return result;
    }

    private static net.portswigger.javatooling.api.Signature toMethodSignature(char[] signature, char[][] names, boolean isVarArgs) {
        var returnType = Signature.toString(String.valueOf(Signature.getReturnType(signature)));
        var parameters = toParameters(signature, names, isVarArgs);

        return new net.portswigger.javatooling.api.Signature(returnType, parameters);
    }

    private static net.portswigger.javatooling.api.Signature toSimpleSignature(char[] signature) {
        var returnType = Signature.toString(String.valueOf(signature));

        return new net.portswigger.javatooling.api.Signature(returnType, null);
    }

    private static List<Parameter> toParameters(char[] signature, char[][] paramNames, boolean isVarArgs) {
        var paramTypes = Signature.getParameterTypes(signature);
        List<Parameter> result = new LinkedList<>();

        for (int i = 0, l = paramTypes.length; i < l; i++) {
            var paramType = paramTypes[i];
            var paramName = paramNames == null ? null : paramNames[i];

            result.add(new Parameter(
                    Signature.toString(String.valueOf(paramType)),
                    paramName == null ? null : String.valueOf(paramName),
                    isVarArgs && i == l - 1
            ));
        }

        return result;
    }

    private static EnumSet<Flag> toFlags(int flags) {
        var result = new ArrayList<Flag>();

        if (Flags.isAbstract(flags)) {
            result.add(Flag.ABSTRACT);
        }

        if (Flags.isAnnotation(flags)) {
            result.add(Flag.ANNOTATION);
        }

        if (Flags.isAnnnotationDefault(flags)) {
            result.add(Flag.ANNOTATION_DEFAULT);
        }

        if (Flags.isDefaultMethod(flags)) {
            result.add(Flag.DEFAULT_METHOD);
        }

        if (Flags.isDeprecated(flags)) {
            result.add(Flag.DEPRECATED);
        }

        if (Flags.isEnum(flags)) {
            result.add(Flag.ENUM);
        }

        if (Flags.isFinal(flags)) {
            result.add(Flag.FINAL);
        }

        if (Flags.isInterface(flags)) {
            result.add(Flag.INTERFACE);
        }

        if (Flags.isModule(flags)) {
            result.add(Flag.MODULE);
        }

        if (Flags.isNative(flags)) {
            result.add(Flag.NATIVE);
        }

        if (Flags.isNonSealed(flags)) {
            result.add(Flag.NON_SEALED);
        }

        if (Flags.isPrivate(flags)) {
            result.add(Flag.PRIVATE);
        }

        if (Flags.isProtected(flags)) {
            result.add(Flag.PROTECTED);
        }

        if (Flags.isPublic(flags)) {
            result.add(Flag.PUBLIC);
        }

        if (Flags.isRecord(flags)) {
            result.add(Flag.RECORD);
        }

        if (Flags.isSealed(flags)) {
            result.add(Flag.SEALED);
        }

        if (Flags.isStatic(flags)) {
            result.add(Flag.STATIC);
        }

        if (Flags.isStrictfp(flags)) {
            result.add(Flag.STRICTFP);
        }

        if (Flags.isSynchronized(flags)) {
            result.add(Flag.SYNCHRONIZED);
        }

        if (Flags.isTransient(flags)) {
            result.add(Flag.TRANSIENT);
        }

        if (Flags.isVolatile(flags)) {
            result.add(Flag.VOLATILE);
        }

        return result.isEmpty() ? EnumSet.noneOf(Flag.class) : EnumSet.copyOf(result);
    }

    /**
     * Converts a JDT Javadoc tag name into a JavadocTag value.
     * @param tagName the tag to be converted.
     */
    private static JavadocTag toJavadocTag(String tagName) {
        JavadocTag result;

        if (tagName == null) {
            result = null;
        }

        else if (tagName.equals(decrypt(-4915, -7709))) {
            result = JavadocTag.AUTHOR;
        }

        else if (tagName.equals(decrypt(-4901, 17368))) {
            result = JavadocTag.CODE;
        }

        else if (tagName.equals(decrypt(-4925, -16253))) {
            result = JavadocTag.DEPRECATED;
        }

        else if (tagName.equals(decrypt(-4913, -26611))) {
            result = JavadocTag.DOCROOT;
        }

        else if (tagName.equals(decrypt(-4900, 7902))) {
            result = JavadocTag.EXCEPTION;
        }

        else if (tagName.equals(decrypt(-4919, 852))) {
            result = JavadocTag.HIDDEN;
        }

        else if (tagName.equals(decrypt(-4898, 22963))) {
            result = JavadocTag.INDEX;
        }

        else if (tagName.equals(decrypt(-4926, -21310))) {
            result = JavadocTag.INHERITDOC;
        }

        else if (tagName.equals(decrypt(-4905, 25690))) {
            result = JavadocTag.LINK;
        }

        else if (tagName.equals(decrypt(-4928, 13353))) {
            result = JavadocTag.LINKPLAIN;
        }

        else if (tagName.equals(decrypt(-4921, -20554))) {
            result = JavadocTag.LITERAL;
        }

        else if (tagName.equals(decrypt(-4924, 15928))) {
            result = JavadocTag.PARAM;
        }

        else if (tagName.equals(decrypt(-4916, -23180))) {
            result = JavadocTag.PROVIDES;
        }

        else if (tagName.equals(decrypt(-4914, 28872))) {
            result = JavadocTag.RETURN;
        }

        else if (tagName.equals(decrypt(-4918, -30985))) {
            result = JavadocTag.SEE;
        }

        else if (tagName.equals(decrypt(-4897, -27887))) {
            result = JavadocTag.SERIAL;
        }

        else if (tagName.equals(decrypt(-4922, -27469))) {
            result = JavadocTag.SERIALDATA;
        }

        else if (tagName.equals(decrypt(-4899, 5657))) {
            result = JavadocTag.SERIALFIELD;
        }

        else if (tagName.equals(decrypt(-4911, -24114))) {
            result = JavadocTag.SINCE;
        }

        else if (tagName.equals(decrypt(-4907, -32179))) {
            result = JavadocTag.SUMMARY;
        }

        else if (tagName.equals(decrypt(-4906, 6854))) {
            result = JavadocTag.THROWS;
        }

        else if (tagName.equals(decrypt(-4920, 3390))) {
            result = JavadocTag.USES;
        }

        else if (tagName.equals(decrypt(-4902, 27776))) {
            result = JavadocTag.VALUE;
        }

        else if (tagName.equals(decrypt(-4917, 899))) {
            result = JavadocTag.VERSION;
        }

        else if (tagName.equals(decrypt(-4923, 21937))) {
            result = JavadocTag.API_NOTE;
        }

        else if (tagName.equals(decrypt(-4910, -31080))) {
            result = JavadocTag.IMPL_SPEC;
        }

        else if (tagName.equals(decrypt(-4908, 24295))) {
            result = JavadocTag.IMPL_NOTE;
        }

        else if (tagName.equals(decrypt(-4903, 28104))) {
            result = JavadocTag.SNIPPET;
        }

        else if (tagName.equals(decrypt(-4869, 9467))) {
            result = JavadocTag.HIGHLIGHT;
        }

        else if (tagName.equals(decrypt(-4904, -27045))) {
            result = JavadocTag.REPLACE;
        }

        else {
            result = null;
        }

        return result;
    }

    /**
     * Decodes the string table entry selected by the given id, caching the result;
     * an entry that the table lacks gives null.
     * @param id the encoded table index.
     * @param seed the key seed for this entry.
     */
    private static String decrypt(int id, int seed) {
        int index = (id ^ 0xffffecdb) & 0xffff;

        if (DECRYPTED_STRINGS[index] == null && ENCRYPTED_STRINGS[index] != null) {
            char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
            int mask;

            switch (chars[0] & 0xff) {
                case 0: mask = 100; break;
                case 1: mask = 217; break;
                case 2: mask = 239; break;
                case 3: mask = 18; break;
                case 4: mask = 197; break;
                case 5: mask = 62; break;
                case 6: mask = 168; break;
                case 7: mask = 123; break;
                case 8: mask = 142; break;
                case 9: mask = 107; break;
                case 10: mask = 36; break;
                case 11: mask = 180; break;
                case 12: mask = 79; break;
                case 13: mask = 195; break;
                case 14: mask = 248; break;
                case 15: mask = 160; break;
                case 16: mask = 165; break;
                case 17: mask = 162; break;
                case 18: mask = 205; break;
                case 19: mask = 11; break;
                case 20: mask = 164; break;
                case 21: mask = 192; break;
                case 22: mask = 139; break;
                case 23: mask = 106; break;
                case 24: mask = 215; break;
                case 25: mask = 232; break;
                case 26: mask = 104; break;
                case 27: mask = 242; break;
                case 28: mask = 189; break;
                case 29: mask = 247; break;
                case 30: mask = 252; break;
                case 31: mask = 85; break;
                case 32: mask = 201; break;
                case 33: mask = 35; break;
                case 34: mask = 108; break;
                case 35: mask = 81; break;
                case 36: mask = 176; break;
                case 37: mask = 112; break;
                case 38: mask = 187; break;
                case 39: mask = 227; break;
                case 40: mask = 118; break;
                case 41: mask = 67; break;
                case 42: mask = 44; break;
                case 43: mask = 98; break;
                case 44: mask = 29; break;
                case 45: mask = 206; break;
                case 46: mask = 90; break;
                case 47: mask = 177; break;
                case 48: mask = 141; break;
                case 49: mask = 224; break;
                case 50: mask = 117; break;
                case 51: mask = 163; break;
                case 52: mask = 231; break;
                case 53: mask = 109; break;
                case 54: mask = 61; break;
                case 55: mask = 236; break;
                case 56: mask = 80; break;
                case 57: mask = 137; break;
                case 58: mask = 199; break;
                case 59: mask = 110; break;
                case 60: mask = 203; break;
                case 61: mask = 188; break;
                case 62: mask = 202; break;
                case 63: mask = 125; break;
                case 64: mask = 89; break;
                case 65: mask = 178; break;
                case 66: mask = 153; break;
                case 67: mask = 149; break;
                case 68: mask = 182; break;
                case 69: mask = 152; break;
                case 70: mask = 72; break;
                case 71: mask = 74; break;
                case 72: mask = 158; break;
                case 73: mask = 119; break;
                case 74: mask = 233; break;
                case 75: mask = 33; break;
                case 76: mask = 243; break;
                case 77: mask = 223; break;
                case 78: mask = 49; break;
                case 79: mask = 75; break;
                case 80: mask = 219; break;
                case 81: mask = 235; break;
                case 82: mask = 93; break;
                case 83: mask = 186; break;
                case 84: mask = 38; break;
                case 85: mask = 45; break;
                case 86: mask = 43; break;
                case 87: mask = 144; break;
                case 88: mask = 68; break;
                case 89: mask = 214; break;
                case 90: mask = 128; break;
                case 91: mask = 157; break;
                case 92: mask = 151; break;
                case 93: mask = 48; break;
                case 94: mask = 238; break;
                case 95: mask = 135; break;
                case 96: mask = 63; break;
                case 97: mask = 23; break;
                case 98: mask = 198; break;
                case 99: mask = 10; break;
                case 100: mask = 159; break;
                case 101: mask = 146; break;
                case 102: mask = 14; break;
                case 103: mask = 131; break;
                case 104: mask = 16; break;
                case 105: mask = 245; break;
                case 106: mask = 8; break;
                case 107: mask = 121; break;
                case 108: mask = 145; break;
                case 109: mask = 73; break;
                case 110: mask = 42; break;
                case 111: mask = 5; break;
                case 112: mask = 12; break;
                case 113: mask = 133; break;
                case 114: mask = 39; break;
                case 115: mask = 221; break;
                case 116: mask = 154; break;
                case 117: mask = 220; break;
                case 118: mask = 111; break;
                case 119: mask = 78; break;
                case 120: mask = 101; break;
                case 121: mask = 208; break;
                case 122: mask = 71; break;
                case 123: mask = 200; break;
                case 124: mask = 169; break;
                case 125: mask = 216; break;
                case 126: mask = 156; break;
                case 127: mask = 21; break;
                case 128: mask = 77; break;
                case 129: mask = 218; break;
                case 130: mask = 193; break;
                case 131: mask = 27; break;
                case 132: mask = 190; break;
                case 133: mask = 234; break;
                case 134: mask = 83; break;
                case 135: mask = 166; break;
                case 136: mask = 1; break;
                case 137: mask = 183; break;
                case 138: mask = 22; break;
                case 139: mask = 60; break;
                case 140: mask = 26; break;
                case 141: mask = 17; break;
                case 142: mask = 184; break;
                case 143: mask = 181; break;
                case 144: mask = 65; break;
                case 145: mask = 226; break;
                case 146: mask = 251; break;
                case 147: mask = 126; break;
                case 148: mask = 173; break;
                case 149: mask = 76; break;
                case 150: mask = 222; break;
                case 151: mask = 130; break;
                case 152: mask = 132; break;
                case 153: mask = 161; break;
                case 154: mask = 155; break;
                case 155: mask = 97; break;
                case 156: mask = 47; break;
                case 157: mask = 103; break;
                case 158: mask = 138; break;
                case 159: mask = 30; break;
                case 160: mask = 114; break;
                case 161: mask = 24; break;
                case 162: mask = 246; break;
                case 163: mask = 91; break;
                case 164: mask = 54; break;
                case 165: mask = 82; break;
                case 166: mask = 174; break;
                case 167: mask = 229; break;
                case 168: mask = 19; break;
                case 169: mask = 140; break;
                case 170: mask = 255; break;
                case 171: mask = 250; break;
                case 172: mask = 136; break;
                case 173: mask = 228; break;
                case 174: mask = 37; break;
                case 175: mask = 53; break;
                case 176: mask = 95; break;
                case 177: mask = 56; break;
                case 178: mask = 55; break;
                case 179: mask = 230; break;
                case 180: mask = 3; break;
                case 181: mask = 69; break;
                case 182: mask = 87; break;
                case 183: mask = 241; break;
                case 184: mask = 148; break;
                case 185: mask = 70; break;
                case 186: mask = 113; break;
                case 187: mask = 105; break;
                case 188: mask = 15; break;
                case 189: mask = 58; break;
                case 190: mask = 66; break;
                case 191: mask = 194; break;
                case 192: mask = 99; break;
                case 193: mask = 237; break;
                case 194: mask = 127; break;
                case 195: mask = 7; break;
                case 196: mask = 94; break;
                case 197: mask = 254; break;
                case 198: mask = 204; break;
                case 199: mask = 4; break;
                case 200: mask = 115; break;
                case 201: mask = 170; break;
                case 202: mask = 120; break;
                case 203: mask = 92; break;
                case 204: mask = 172; break;
                case 205: mask = 191; break;
                case 206: mask = 88; break;
                case 207: mask = 46; break;
                case 208: mask = 102; break;
                case 209: mask = 179; break;
                case 210: mask = 244; break;
                case 211: mask = 13; break;
                case 212: mask = 86; break;
                case 213: mask = 51; break;
                case 214: mask = 171; break;
                case 215: mask = 52; break;
                case 216: mask = 59; break;
                case 217: mask = 134; break;
                case 218: mask = 167; break;
                case 219: mask = 96; break;
                case 220: mask = 32; break;
                case 221: mask = 40; break;
                case 222: mask = 175; break;
                case 223: mask = 84; break;
                case 224: mask = 185; break;
                case 225: mask = 225; break;
                case 226: mask = 240; break;
                case 227: mask = 20; break;
                case 228: mask = 253; break;
                case 229: mask = 25; break;
                case 230: mask = 116; break;
                case 231: mask = 31; break;
                case 232: mask = 50; break;
                case 233: mask = 147; break;
                case 234: mask = 9; break;
                case 235: mask = 6; break;
                case 236: mask = 28; break;
                case 237: mask = 124; break;
                case 238: mask = 249; break;
                case 239: mask = 143; break;
                case 240: mask = 0; break;
                case 241: mask = 210; break;
                case 242: mask = 57; break;
                case 243: mask = 64; break;
                case 244: mask = 2; break;
                case 245: mask = 211; break;
                case 246: mask = 122; break;
                case 247: mask = 34; break;
                case 248: mask = 196; break;
                case 249: mask = 41; break;
                case 250: mask = 129; break;
                case 251: mask = 213; break;
                case 252: mask = 207; break;
                case 253: mask = 209; break;
                case 254: mask = 150; break;
                default: mask = 212; break;
            }

            int evenKey = (seed & 0xff) - mask;

            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((seed & 0xffff) >>> 8) - mask;

            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                }

                else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            DECRYPTED_STRINGS[index] = new String(chars).intern();
        }

        return DECRYPTED_STRINGS[index];
    }

}
