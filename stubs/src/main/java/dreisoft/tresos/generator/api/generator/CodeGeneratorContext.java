// Stand-in for the configuration tool's generator API: what a generator sees of one run.
package dreisoft.tresos.generator.api.generator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CodeGeneratorContext {

    private final DCtxt dCtxtVariable;
    private final DCtxt configurations;
    private final Map<String, String> moduleOfConfiguration;
    private final File outputFolder;
    private final List<File> writtenFiles = new ArrayList<>();

    /**
     * configurations holds one child per module configuration; moduleOfConfiguration maps each
     * configuration's name to its module's short name, which also serves as the module id.
     */
    public CodeGeneratorContext(DCtxt dCtxtVariable, DCtxt configurations, Map<String, String> moduleOfConfiguration,
            File outputFolder) {
        this.dCtxtVariable = dCtxtVariable;
        this.configurations = configurations;
        this.moduleOfConfiguration = moduleOfConfiguration;
        this.outputFolder = outputFolder;
    }

    public DCtxt getDCtxtVariable() {
        return dCtxtVariable;
    }

    public Set<String> getModuleIds(String moduleShortName) {
        return moduleOfConfiguration.containsValue(moduleShortName) ? Set.of(moduleShortName) : Set.of();
    }

    public Set<String> getModuleConfigurations(String moduleId) {
        Set<String> names = new LinkedHashSet<>();
        moduleOfConfiguration.forEach((name, module) -> {
            if (module.equals(moduleId)) {
                names.add(name);
            }
        });
        return names;
    }

    public DCtxt getModuleConfigurationDCtxtVariable(String configName) {
        return configurations.get(configName);
    }

    public File getOutputFolder() {
        return outputFolder;
    }

    public List<File> getWrittenFiles() {
        return writtenFiles;
    }
}
