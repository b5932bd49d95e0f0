/*
 * Copies the collimator-grating distance from the owning BugApp's field into its bench on every
 * text insertion or removal, so the bench value follows each keystroke.
 */
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CollimGratingListener implements DocumentListener {
    private final BugApp owner;

    CollimGratingListener(BugApp bugapp)  {
      owner=bugapp;
    }
        public void insertUpdate(DocumentEvent e) {
          calculateValue(e);
        }

        public void removeUpdate(DocumentEvent e) {
          calculateValue(e);
        }

        /**
         * Attribute-only changes carry no new text, so nothing is copied.
         */
        public void changedUpdate(DocumentEvent e) {

        }
      
	private void calculateValue(DocumentEvent e) {
	    	  owner.bench.wiyncomp.collimgratingdist = owner.distcogField.getValue();
	} 
    }
