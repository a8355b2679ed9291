// Stand-in for the configuration tool that loads the ComM generator: it reads an ECU configuration
// from a plain XML file, runs the generator in one mode and prints each file written.
package host;

import com.welnovik.comm.generator.ComMGenerator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.ParameterSet;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class GeneratorHost {

    private static final String COMM = "ComM";

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: GeneratorHost <configuration.xml> <output folder> [mode]");
            System.exit(2);
        }
        CodeGeneratorContext context = load(new File(args[0]), new File(args[1]));
        ComMGenerator generator = new ComMGenerator();
        String mode = args.length > 2 ? args[2] : generator.getDefaultMode();
        String[] modes = generator.getAvailableModes(new ParameterSet());
        if (!Arrays.asList(modes).contains(mode)) {
            System.err.println("unknown mode " + mode + "; the generator offers " + String.join(", ", modes));
            System.exit(2);
        }
        if (mode.equals("verify")) {
            generator.verifySystemModel(context, new APIOperationStatus());
        } else {
            generator.generate(context);
        }
        context.getWrittenFiles().forEach(System.out::println);
    }

    /**
     * The file's top-level elements are module configurations (attributes name and module, the
     * module's short name); below them each element is a node with a name, an optional value and an
     * optional ref, an absolute path /ConfigName/Container/Node. The ComM configuration is generated.
     */
    public static CodeGeneratorContext load(File configurationFile, File outputFolder) throws Exception {
        Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configurationFile)
                .getDocumentElement();
        DCtxt configurations = new DCtxt("", "", "", null);
        Map<String, String> moduleOfConfiguration = new LinkedHashMap<>();
        String comMConfiguration = null;
        for (Element module : children(top)) {
            configurations.add(node(module, configurations));
            moduleOfConfiguration.put(module.getAttribute("name"), module.getAttribute("module"));
            if (comMConfiguration == null && module.getAttribute("module").equals(COMM)) {
                comMConfiguration = module.getAttribute("name");
            }
        }
        if (comMConfiguration == null) {
            throw new IllegalArgumentException(configurationFile + " holds no ComM module configuration");
        }
        return new CodeGeneratorContext(configurations.get(comMConfiguration), configurations, moduleOfConfiguration,
                outputFolder);
    }

    private static DCtxt node(Element element, DCtxt configurations) {
        DCtxt node = new DCtxt(element.getAttribute("name"), element.getAttribute("value"),
                element.getAttribute("ref"), configurations);
        for (Element child : children(element)) {
            node.add(node(child, configurations));
        }
        return node;
    }

    private static List<Element> children(Element element) {
        List<Element> elements = new ArrayList<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                elements.add((Element) child);
            }
        }
        return elements;
    }
}
