// Stand-in for the configuration tool's generator API: the parameters of a generator run.
package dreisoft.tresos.generator.api.generator;

public class ParameterSet {
}
