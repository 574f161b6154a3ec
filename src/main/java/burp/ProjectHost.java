package burp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.CodeSource;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.jar.Manifest;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Starts the Eclipse platform inside this process, from the bundles on the class path, and holds
 * one Java project in a workspace in a fresh temporary folder. The platform starts once per JVM.
 */
public class ProjectHost {
    // Lazy activation does not fire when the bundles share the application's classes: start them in this order
    private static final String[] START_ORDER = {
            "org.apache.felix.scr", "org.eclipse.equinox.common", "org.eclipse.equinox.registry",
            "org.eclipse.equinox.preferences", "org.eclipse.core.jobs", "org.eclipse.core.contenttype",
            "org.eclipse.core.runtime", "org.eclipse.core.resources", "org.eclipse.jdt.core"
    };

    private final IProject project;

    public ProjectHost() {
        try {
            File area = Files.createTempDirectory("project-host").toFile();
            startPlatform(area);
            project = createProject();
        } catch (Exception e) {
            throw new IllegalStateException("The Eclipse platform did not start", e);
        }
    }

    public IProject getProject() {
        return project;
    }

    private static void startPlatform(File area) throws Exception {
        Map<String, String> properties = new HashMap<>();
        properties.put("osgi.instance.area", new File(area, "workspace").toURI().toString());
        properties.put("osgi.configuration.area", new File(area, "configuration").toURI().toString());
        // The bundles load the application's own classes, so both share one JavaCore and one ResourcesPlugin
        properties.put("org.osgi.framework.bootdelegation", "*");
        properties.put("osgi.parentClassloader", "app");
        EclipseStarter.setInitialProperties(properties);
        BundleContext context = EclipseStarter.startup(new String[0], null);

        Map<String, Bundle> bundles = new HashMap<>();
        Enumeration<URL> manifests = ProjectHost.class.getClassLoader().getResources("META-INF/MANIFEST.MF");

        while (manifests.hasMoreElements()) {
            URL manifest = manifests.nextElement();
            String name = symbolicName(manifest);

            if (name != null && !name.equals("org.eclipse.osgi") && manifest.getProtocol().equals("jar")) {
                URL jar = ((JarURLConnection) manifest.openConnection()).getJarFileURL();
                bundles.put(name, context.installBundle(jar.toString()));
            }
        }

        for (String name : START_ORDER) {
            bundles.get(name).start();
        }
    }

    private static String symbolicName(URL manifest) throws IOException {
        try (InputStream in = manifest.openStream()) {
            String name = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName");
            return name == null ? null : name.split(";")[0].trim();
        }
    }

    private static IProject createProject() throws Exception {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("completion");
        project.create(null);
        project.open(null);

        IProjectDescription description = project.getDescription();
        description.setNatureIds(new String[] {JavaCore.NATURE_ID});
        project.setDescription(description, null);

        // A source folder at the project root, and the running JDK, whose modules JDT reads through jrt-fs.jar
        IJavaProject javaProject = JavaCore.create(project);
        File jrt = new File(System.getProperty("java.home"), "lib/jrt-fs.jar");
        javaProject.setRawClasspath(new IClasspathEntry[] {
                JavaCore.newSourceEntry(project.getFullPath()),
                JavaCore.newLibraryEntry(new Path(jrt.getAbsolutePath()), null, null)
        }, project.getFullPath(), null);

        // JDT's defaults are compliance 1.4 and source 1.3: use the running JDK's level
        Map<String, String> options = javaProject.getOptions(false);
        JavaCore.setComplianceOptions(Integer.toString(Runtime.version().feature()), options);
        javaProject.setOptions(options);
        return project;
    }

    /**
     * With boot delegation no class belongs to a bundle by its class loader: this finds the installed
     * bundle whose location is the class's code source, which org.eclipse.equinox.common needs to start.
     */
    public static class BundleLocator implements FrameworkUtilHelper {
        @Override
        public Optional<Bundle> getBundle(Class<?> type) {
            BundleContext context = EclipseStarter.getSystemBundleContext();
            CodeSource source = type.getProtectionDomain().getCodeSource();

            if (context == null || source == null) {
                return Optional.empty();
            }

            String location = source.getLocation().toString();
            return Arrays.stream(context.getBundles()).filter(b -> b.getLocation().equals(location)).findFirst();
        }
    }
}
