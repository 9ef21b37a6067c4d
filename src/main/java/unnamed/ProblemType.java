/*
 * Defines a fixed set of problem kinds. Each is an IconItem with a name, an icon file and a
 * description, plus a severity used to rank them. The constructor is private, so the constants
 * here are the only instances. worstSeverity picks the highest severity among any ProblemType
 * entries in an array of items.
 */
package unnamed;

public final class ProblemType extends IconItem{
 
    public static final ProblemType REPLACEMENT_REQUIRED = new ProblemType("Replacement Required", "prob_replace.png", "Plug-in needs replacing", Severity.ERROR);
    public static final ProblemType RADIO_PATH_DOWN = new ProblemType("Radio path down", "prob_radio.png", "Radio path is down", Severity.ERROR);
    public static final ProblemType SYSTEM_FAILURE = new ProblemType("System failure", "prob_failure.png", "Failure in the transport system", Severity.ERROR);
    public static final ProblemType SYSTEM_WARNING = new ProblemType("System warning", "prob_warning.png", "Problem detected in the transport system", Severity.ERROR);
    public static final ProblemType CONFIGURATION_PROBLEM = new ProblemType("Configuration problem", "prob_config.png", "Software configuration problem", Severity.ERROR);
    public static final ProblemType DIAGNOSTICS_ACTIVE = new ProblemType("Diagnostics Active", "prob_diagnostic.png", "Diagnostic mode or test mode is active", Severity.ERROR);
    public static final ProblemType PLUGIN_INCORRECT = new ProblemType("Plug-in Incorrect", "prob_mismatch.png", "Plug-in missing, not the expected type, or not ready", Severity.CRITICAL);
    public static final ProblemType CHECKING_PLUGIN = new ProblemType("Checking plug-in", "prob_checking.gif", "Checking the plug-in (can take up to 2 minutes)", Severity.WARNING);
    public static final ProblemType PROTECTION_DEGRADED = new ProblemType("Protection degraded", "prob_degraded.png", "Protection degraded", Severity.ERROR);
    public static final ProblemType TRAFFIC_AFFECTED = new ProblemType("Traffic affected", "prob_radio.gif", "Traffic affected", Severity.ERROR);
    public static final ProblemType RING_WRAPPED = new ProblemType("Ring wrapped", "prob_ringwrap.png", "Ring wrapped", Severity.INFO);
	public static final ProblemType MODULE_FAILURE = new ProblemType("Module Failure", "problem_software_failure.png", "Software has failed on this module", Severity.WARNING);
	public static final ProblemType MODULE_NOT_RESPONDING = new ProblemType("Module not responding", "problem_software_failure.png", "The module is not responding", Severity.WARNING);

	// the severity of this problem
	private final Severity severity;
	
    private ProblemType(String name, String icon, String description, Severity severity){
    	super(name, icon, description);
    	
    	// Severity is the only state added to IconItem, and it is read only through getSeverity by
    	// worstSeverity.
    	this.severity = severity;
    }
    
    // the problem types listed as children
    public IconItem[] getChildren(){
        // The list holds nine of the thirteen constants: CHECKING_PLUGIN, RING_WRAPPED,
        // MODULE_FAILURE and MODULE_NOT_RESPONDING are not among them. A new array is built on
        // each call, and its contents do not depend on which instance is asked.
        return new IconItem[]{
            ProblemType.REPLACEMENT_REQUIRED, 
            ProblemType.RADIO_PATH_DOWN, 
            ProblemType.SYSTEM_FAILURE, 
            ProblemType.SYSTEM_WARNING, 
            ProblemType.CONFIGURATION_PROBLEM, 
            ProblemType.DIAGNOSTICS_ACTIVE, 
            ProblemType.PLUGIN_INCORRECT, 
            ProblemType.PROTECTION_DEGRADED, 
            ProblemType.TRAFFIC_AFFECTED
        };
    }
    
    private Severity getSeverity(){
    	assert(severity != null);
    	
    	return severity;
    }
    
    public static Severity worstSeverity(IconItem[] problems){
    	// no problems
    	if(problems.length == 0){
    		// An empty array gives INFO, while a non-empty one starts from WARNING.
    		return Severity.INFO;
    	}
    	
    	// the worst severity is at least a warning
    	Severity worstSeverity = Severity.WARNING;
    	
    	// loop through all problems finding the highest severity
    	for(int i = 0; i < problems.length; i++){
    		// Items that are not a ProblemType are skipped, so an array holding only such items
    		// returns WARNING, not INFO.
    		if(problems[i] instanceof ProblemType){
    			ProblemType problem = (ProblemType)problems[i];
    			
    			// A problem replaces the current worst only when its severity compares strictly
    			// greater, so a tie keeps the value already held.
    			if(problem.getSeverity().compareTo(worstSeverity) > 0){
    				worstSeverity = problem.getSeverity();
    			}
    		}
    	}
    	
    	return worstSeverity;
    }
    
}
