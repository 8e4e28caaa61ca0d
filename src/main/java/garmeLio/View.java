/*
 * Builds the main Swing window: a read-only text area for an alignment, protein/DNA choice, two
 * mutually exclusive logo methods with their options, a create button and a status line. The
 * constructor calls initComponents first to create fonts and widgets, then createMenuBar and
 * createMainPanel arrange those same fields into panels, so the build methods depend on that
 * order. The window holds no event logic of its own; a controller attaches behavior through the
 * add*Listener methods after construction.
 */
package garmeLio;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

//------------------------------------------------------------------------------
//  GUI to the program
//------------------------------------------------------------------------------
//

public class View extends JFrame {
  
  //Menu global
  JMenuBar menuBar;
  JMenu menuFile;
  JMenu menuHelp;
  
  //Item menu
  JMenuItem menuFileExit;
  JMenuItem menuHelpHelp;
  JMenuItem menuHelpAbout;
  JMenuItem menuHelpTest;
  
  //Globals fonts
  Font fontNormal;
  Font fontBold;
  Font fontNote;
  
  //Panel Align
  JScrollPane scrollAlign;
  JTextArea textAlign;
  
  //Sequence type
  JRadioButton radioProtein;
  JRadioButton radioDNA;
  ButtonGroup bgType;
  
  //Method 1 (Schneider one)
  JRadioButton radioMethod1;
  JRadioButton radioMethod2;
  ButtonGroup bgMethod;
  JCheckBox checkMethod1Gaps;
  JCheckBox checkMethod1Correction;
  JCheckBox checkMethod1Sd;
  
  //Method 2 (frequency-based one)
  JTextField textMethod2Freq;
  
  //Panel export
  JButton buttonSave;

  //Panel global buttons
  JButton buttonLoad;
  
  //Label
  JLabel labelStatus;
  
  
  Model model;

  
        /**
         * initComponents must run before the build calls below, since createMainPanel dereferences
         * fields it creates (for example scrollAlign.getViewport() and bgType.add), which would
         * throw NullPointerException if still null.
         */
        public View(Model model) {
		super("Check align");
		this.model = model;
		initComponents();

		Container cp = getContentPane();
		// A vertical BoxLayout stacks the three-step form above the status label, in the order
		// they are added.
		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));

                setJMenuBar(createMenuBar());
		cp.add(createMainPanel());
		// Added last so the status text sits under the whole form; its initial text is "Load a
		// file".
		cp.add(labelStatus);
	}


	/*************************************************************************
	 *                              Build the GUI
	 * ************************************************************************/
        private JMenuBar createMenuBar(){
          // The menu parts are kept in fields as well as returned, because addExitListener,
          // addAboutListener and addTestListener attach to these same objects later.
          menuBar = new JMenuBar();
          menuFile = new JMenu("File");
          menuHelp = new JMenu("Help");
          
          menuFileExit    = new JMenuItem("Exit");
          menuHelpHelp    = new JMenuItem("Help");
          menuHelpAbout   = new JMenuItem("About...");
          menuHelpTest   = new JMenuItem("Test");
          
          menuBar.add(menuFile);
          menuBar.add(menuHelp);
          menuFile.add(menuFileExit);
          menuHelp.add(menuHelpHelp);
          menuHelp.add(menuHelpAbout);
          menuHelp.add(menuHelpTest);
          
          // The fonts were created in initComponents, which is why the constructor calls it before
          // this method.
          menuFile.setFont(fontNormal);
          menuHelp.setFont(fontNormal);
          menuFileExit.setFont(fontNormal);
          menuHelpHelp.setFont(fontNormal);
          menuHelpAbout.setFont(fontNormal);
          menuHelpTest.setFont(fontNormal);
          
          return menuBar;
        }
        
	private void initComponents() {
          fontNormal      = new Font("SansSerif", Font.PLAIN, 12);
          fontBold      = new Font("SansSerif", Font.BOLD, 12);
          fontNote      = new Font("SansSerif", Font.PLAIN, 10);
          
          //Align
          scrollAlign = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          // 20 rows by 50 columns sets only the preferred size; the scroll pane handles longer
          // content.
          textAlign = new JTextArea(20,50);
          
          //Type
          radioProtein = new JRadioButton("Protein");
          radioDNA = new JRadioButton("DNA");
          // The groups start empty; the radio buttons are joined to them in the panel builders,
          // which is what makes each pair exclusive.
          bgType = new ButtonGroup();
          
          //Method 1
          radioMethod1 = new JRadioButton ("<html>Generate a logos from a DNA or protein alignment, using " +
                                          "the information theory-based method<br> of Tom Schneider with " +
                                          "the Shannon algorithm.</html>");
          radioMethod2 = new JRadioButton ("<html>Generate a frequency-based logos from a gapped and ungapped " +
                                          "DNA or protein alignment,<br> only using the relative frequencies.</html>");
          bgMethod = new ButtonGroup();
          // Default options: gaps included, correction off, standard-deviation bars off.
          checkMethod1Gaps = new JCheckBox("Include gaps", true);
          checkMethod1Correction = new JCheckBox("Correction factor", false);
          checkMethod1Sd = new JCheckBox("Std. dev. bars");

          //Method 2
          textMethod2Freq = new JTextField(3);
          
          //Export button
          buttonSave = new JButton("Create Logos");
          
          //Global buttons
          buttonLoad = new JButton("Search file");
          
          //Status text
          labelStatus = new JLabel("Load a file");
          labelStatus.setFont(fontNormal);
          
	}

	private JPanel createMainPanel() {
          JPanel panelMain = new JPanel();
          panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.Y_AXIS));
          
	  panelMain.add(createPanelSup());
	  panelMain.add(createPanelCenter());
          panelMain.add(createPanelExport());
          
	  return panelMain;
	}

	private JPanel createPanelSup() {
	  JPanel panelSup = new JPanel();
              JPanel panelButton = new JPanel();
          
	  panelSup.setLayout(new BoxLayout(panelSup, BoxLayout.Y_AXIS));
              panelButton.setLayout(new FlowLayout());
              
          /*******************************    
           *--> Table align file
           ********************************/
	  scrollAlign.getViewport().add(textAlign);
	  // With line wrapping on, the text area follows the viewport width, so the as-needed
	  // horizontal scrollbar normally stays hidden; word wrap breaks lines at spaces rather than
	  // mid-word.
	  textAlign.setLineWrap(true);
	  textAlign.setWrapStyleWord(true);
          // Users cannot type here; the alignment text is filled in by other code.
          textAlign.setEditable(false);
          
          /*******************************    
           *--> Sequence type
           ********************************/
          bgType.add(radioProtein);
          bgType.add(radioDNA);
          radioProtein.setFont(fontNormal);
          radioDNA.setFont(fontNormal);
          // Protein is the default type; within bgType, selecting DNA clears it.
          radioProtein.setSelected(true);
          
          /*******************************    
           *Only the buttons in the panels
           ********************************/
          panelButton.add(buttonLoad);
          // The type buttons sit in the same row as the load button, not in the method panels.
          panelButton.add(radioProtein);
          panelButton.add(radioDNA);                    
          buttonLoad.setFont(fontNormal);
          
          /*******************************    
           *Build the panel
           ********************************/
          panelSup.add(scrollAlign);
          panelSup.add(panelButton);
          
          Border border  = BorderFactory.createLineBorder(Color.DARK_GRAY);
          // The numbered titles (1, 2, 3) across the three panels show the user the order of
          // steps.
          Border borderTitle = BorderFactory.createTitledBorder(border, "1. Load an alignment: ");
          panelSup.setBorder(borderTitle);
          
	  return panelSup;
	}
        
  	private JPanel createPanelCenter() {
	  JPanel panel = new JPanel();
	  panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
          
          bgMethod.add(radioMethod1);
          bgMethod.add(radioMethod2);
          // Method 1 is preselected so one method is always chosen.
          radioMethod1.setSelected(true);
          
          //Create the panels
          panel.add(createPanelMethod1());
          panel.add(createPanelMethod2());
        
          Border border  = BorderFactory.createLineBorder(Color.DARK_GRAY);
          Border borderTitle = BorderFactory.createTitledBorder(border, "2. Select a method: ");
          panel.setBorder(borderTitle);
          
	  return panel;
	}

        private JPanel createPanelMethod1(){
          JPanel panel = new JPanel();
          JPanel panelRadio = new JPanel();
          JPanel panelOptions = new JPanel();
          JPanel panelNote = new JPanel();
          JLabel labelMethod1Note;
          
          // The 200 limit matches SearchTable.getLine, which clamps any larger sequence count to
          // 200 before reading the error table.
          labelMethod1Note = new JLabel("(Correction factor and error bars applicable up to 200 sequences)");
          
          panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
          panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
          panelOptions.setLayout(new FlowLayout(FlowLayout.LEFT));
          panelNote.setLayout(new FlowLayout(FlowLayout.LEFT));
         
          
          panelRadio.add(radioMethod1);
          
          // A label of spaces indents the option checkboxes under the radio button text; the same
          // trick is used in the note rows.
          panelOptions.add(new JLabel("                    "));
          panelOptions.add(checkMethod1Gaps);
          panelOptions.add(checkMethod1Correction);
          panelOptions.add(checkMethod1Sd);
          checkMethod1Gaps.setFont(fontNormal);
          checkMethod1Correction.setFont(fontNormal);
          checkMethod1Sd.setFont(fontNormal);
          
          labelMethod1Note.setFont(fontNote);
          panelNote.add(new JLabel("                    "));
          panelNote.add(labelMethod1Note);
          
          panel.add(panelRadio);
          panel.add(panelOptions);
          panel.add(panelNote);

          radioMethod1.setFont(fontNormal);
          
          return panel;
        }
        
        private JPanel createPanelMethod2(){
          JPanel panel = new JPanel();
          JPanel panelRadio = new JPanel();
          JPanel panelNote = new JPanel();
          JPanel panelOptions = new JPanel();
          JLabel labelMethod2Note;
          JLabel labelMethod2Freq;
          JLabel labelMethod2Def;
          
          labelMethod2Note = new JLabel("<html>(Only recommended for preliminary analyses of non-conserved " +
                                        "<br>protein alignments containing more than 100 sequences).</html>");
          labelMethod2Freq = new JLabel("Minimum frequency to be listed:"); 
          // The label text must stay consistent with the default value "10" set on textMethod2Freq
          // below.
          labelMethod2Def = new JLabel("% (default 10 percent)"); 

          panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
          panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
          panelNote.setLayout(new FlowLayout(FlowLayout.LEFT));
          panelOptions.setLayout(new FlowLayout(FlowLayout.LEFT));
          
          radioMethod2.setFont(fontNormal);

          panelRadio.add(radioMethod2);

          panelNote.add(new JLabel("                    "));
          panelNote.add(labelMethod2Note);
          
          
          panelOptions.add(new JLabel("                    "));
          panelOptions.add(labelMethod2Freq);
          panelOptions.add(textMethod2Freq);
          panelOptions.add(labelMethod2Def);
          // The field starts at "10", the default percentage stated by labelMethod2Def.
          textMethod2Freq.setText("10");

          labelMethod2Note.setFont(fontNote);
          labelMethod2Freq.setFont(fontNormal);
          labelMethod2Def.setFont(fontNormal);

          panel.add(panelRadio);
          panel.add(panelNote);
          panel.add(panelOptions);

          return panel;
        }
        
        /**
         * Holds only buttonSave, whose action is attached through addSaveListener.
         */
        private JPanel createPanelExport(){
          JPanel panel = new JPanel();
          panel.setLayout(new FlowLayout());
          
          Border border  = BorderFactory.createLineBorder(Color.DARK_GRAY);
          Border borderTitle = BorderFactory.createTitledBorder(border, "3. Generate logos: ");
          panel.setBorder(borderTitle);
          
          panel.add(buttonSave);
          buttonSave.setFont(fontNormal);
          
          return panel;
        }
        
	/*************************************************************************
	 *          Event actions for the controller
	 ************************************************************************/
	public void addLoadListener( ActionListener al ) {
		// Each call adds another listener rather than replacing one, so registering twice makes
		// the action run twice per click.
		buttonLoad.addActionListener( al );
	}

	public void addSaveListener( ActionListener al ) {
		// Fires when "Create Logos" is pressed; reading the selected method and options is left to
		// the listener.
		buttonSave.addActionListener( al );
	}
        
        public void addAboutListener( ActionListener al ) {
		menuHelpAbout.addActionListener( al );
	}
        
        public void addExitListener( ActionListener al ) {
		// The Exit menu item does nothing until a listener is attached here.
		menuFileExit.addActionListener( al );
	}
        
        public void addTestListener( ActionListener al ) {
		// Attaches to the Test item under the Help menu.
		menuHelpTest.addActionListener( al );
	}
        
        
        
}         // End of the View Class.
