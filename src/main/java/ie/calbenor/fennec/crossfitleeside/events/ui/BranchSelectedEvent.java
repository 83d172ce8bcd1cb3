/*
 * Carries the chosen Branch in a public field that the constructor sets.
 */
package ie.calbenor.fennec.crossfitleeside.events.ui;

import ie.calbenor.fennec.crossfitleeside.models.Branch;

public class BranchSelectedEvent {

    public Branch branch;

    public BranchSelectedEvent(Branch branch) {
        this.branch = branch;
    }
}
