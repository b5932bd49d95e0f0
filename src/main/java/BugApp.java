/*
 * Builds a red debugging-options panel whose three independent toggles and one number field act
 * directly on the parent bench setup. The pupil toggle flips the bench pupil field's editability,
 * the foot toggle flips the debug_foot flag, and the collimator toggle flips debug_colflen and
 * locks or unlocks three bench fields to match. The distance field writes into
 * bench.wiyncomp.collimgratingdist through a separate document listener that reads back this
 * object's distcogField, so that field must exist before the listener is attached.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class BugApp extends JApplet {
static String pupdistString = "Pupil Distance";
static String footvigString = "Foot Vignetting";
static String colflenString = "Collimator Focal Length";
static String distcogString = "Coll-Grat Distance";
    private DecimalFormat camcollFormat;
/**
 * Parent setup whose fields and wiyncomp flags every handler here reads and writes; it is set
 * first because each listener dereferences it.
 */
public BenchSetupApp bench;
    /**
     * Package-visible so CollimGratingListener can read its value on each edit.
     */
    DecimalField distcogField;

        private void setUpFormats() {
		//Set up formatting
		camcollFormat =(DecimalFormat)NumberFormat.getNumberInstance(); 
                camcollFormat.setMaximumFractionDigits(3);
	}

	public BugApp(BenchSetupApp parent) {

		//The radio buttons
		bench=parent;
		// The buttons are not put in a ButtonGroup, so each toggles on its own; all three start
		// selected.
		JRadioButton pupdistButton = new JRadioButton(pupdistString);
		pupdistButton.setSelected(true);
		pupdistButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pupdistchange();
				}
			}
		);
		JRadioButton footvigButton = new JRadioButton(footvigString);
		footvigButton.setSelected(true);
		footvigButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Any value other than 1 becomes 1, so after the first click the flag is
					// always 0 or 1.
					if (bench.wiyncomp.debug_foot==1) {
					bench.wiyncomp.debug_foot=0;
					}
					else {
					bench.wiyncomp.debug_foot=1;
					}
				}
			}
		);
		JRadioButton colflenButton = new JRadioButton(colflenString);
		colflenButton.setSelected(true);
		colflenButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (bench.wiyncomp.debug_colflen==0) {
					bench.wiyncomp.debug_colflen=1;
					}
					else {
					bench.wiyncomp.debug_colflen=0;
					}
					// All three collimator fields are locked first and unlocked only when the flag
					// is now 0, so their editability matches the flag after every click.
					bench.collimlengthField.setEditable(false);
					bench.collimdiamField.setEditable(false);
					bench.distcogField.setEditable(false);
					if (bench.wiyncomp.debug_colflen==0) {
					  bench.collimlengthField.setEditable(true);
					  bench.collimdiamField.setEditable(true);
					  bench.distcogField.setEditable(true);
					}
				}
			}
		);
		// The distance field starts at the bench's value; each edit is copied back to it.
		setUpFormats();
		distcogField = new DecimalField(bench.wiyncomp.collimgratingdist, 10, camcollFormat);
		distcogField.getDocument().addDocumentListener(new CollimGratingListener(this));
		//Put the radio buttons into a two-column container.
		JPanel checkPanel = new JPanel(new GridLayout(0, 2));
		checkPanel.add(pupdistButton);
		checkPanel.add(footvigButton);
		checkPanel.add(colflenButton);
		// A blank cell fills the second column so the distance label and field share the next row.
		checkPanel.add(new JLabel(" "));
		checkPanel.add(new JLabel(distcogString));
		checkPanel.add(distcogField);


		// Create Label:"Debugging Options"
		JTextArea extraLabel = new JTextArea("Debugging Options");
		extraLabel.setLayout(new GridLayout(0,1));  // single column
		extraLabel.setFont( new Font( "Serif", Font.ITALIC, 32 ) );
		extraLabel.setForeground(Color.white); 
		extraLabel.setBackground(Color.red);
		extraLabel.setEditable(false);
		//Put everything together, using the content pane's BorderLayout.
		JPanel contentPane = new JPanel();
		contentPane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		contentPane.setLayout(new BorderLayout());
		contentPane.add(extraLabel, BorderLayout.NORTH);
		contentPane.add(checkPanel, BorderLayout.CENTER);
		contentPane.setBackground(Color.red);
		setContentPane(contentPane);
	}

		void pupdistchange() {
		// Prints the editability before it is flipped.
		System.out.println(bench.pupilField.isEditable());
		if (bench.pupilField.isEditable()) {
		bench.pupilField.setEditable(false);
		}
		else {
		bench.pupilField.setEditable(true);
		}
		}

}
