// Stand-in for the configuration tool's API: the status a verification reports into.
package dreisoft.tresos.lib2.api.log;

public class APIOperationStatus {
}
