package garmeLio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Controller class for MVC paradigm Changes View and Model according to user events
 * 
 */
public class Controller {
	/** Model field object */
	Model model;
	/** View field object */
	View view;
	/** File2String field object */
	File2String f2s;

	/**
	 * Controller Constructor
	 * 
	 * @param model
	 *            Model object
	 * @param view
	 *            View object
	 */
	public Controller(Model model, View view) {
		// The fields must be set before addListeners, since the listeners call into view and
		// model.
		this.model = model;
		this.view = view;

		addListeners();
	}

	/**
	 * Method addListeners
	 * 
	 * Adds listeners to view subcomponents
	 * 
	 */
	private void addListeners() {
		view.addLoadListener(new LoadListener());
		view.addSaveListener(new SaveListener());
		view.addAboutListener(new AboutListener());
		view.addTestListener(new TestListener());
		view.addExitListener(new ExitListener());
	}

	/**
	 * Inner class LoadListener
	 * 
	 * Action on Load button click
	 * 
	 */
	class LoadListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			openFile();
		}
	}

	/**
	 * Inner class SaveListener
	 * 
	 * Action on Save button click
	 * 
	 */
	class SaveListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			saveFile();
		}
	}

	/**
	 * Inner class AboutListener
	 * 
	 * Action on About button click
	 * 
	 */
	class AboutListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			about();
		}
	}

	/**
	 * Inner class ExitListener
	 * 
	 * Action on Exit button click
	 * 
	 */
	class ExitListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			exitProg();
		}
	}

	/**
	 * Inner class TestListener
	 * 
	 * Action on Test button click
	 * 
	 */
	class TestListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			test();
		}
	}

	/**
	 * Method openFile
	 * 
	 * Lets the user choose an alignment file and shows it in the view
	 */
	private void openFile() {
		int res = -1;
		JFileChooser chooser = new JFileChooser();
		res = chooser.showOpenDialog(view);
		// On error or dialog close, execution falls through and the status is still updated.
		if (res == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			f2s = new File2String(file);
			view.textAlign.setText(f2s.getString());
		} else if (res == JFileChooser.CANCEL_OPTION) {
			return;
		}
		view.labelStatus.setText("Select a method");

	}

	/**
	 * Method saveFile
	 * 
	 * View calls model to generate a file with the logo
	 */
	private void saveFile() {
		boolean protein = false;
		boolean gaps = false;
		boolean correction = false;
		boolean sd = false;
		int method = 1; // 1: abs
		// 2: %
		int percent = 0;

		if (view.textAlign.getText().compareTo("") == 0) {
			JOptionPane.showMessageDialog(view, "Alignment not loaded",
					"Message", JOptionPane.WARNING_MESSAGE);
			return;
		} else {
			// Only method 2 reads the frequency: a whole percent from 0 to 100.
			if (view.radioMethod2.isSelected()) {
				try {
					percent = Integer.parseInt(view.textMethod2Freq
							.getText());
					if ((percent < 0) || (percent > 100)) {
						JOptionPane.showMessageDialog(view,
								"Frequency not valid", "Message",
								JOptionPane.WARNING_MESSAGE);
						return;
					}
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(view, "Frequency not valid",
							"Message", JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
		}

		gaps = view.checkMethod1Gaps.isSelected();
		correction = view.checkMethod1Correction.isSelected();
		sd = view.checkMethod1Sd.isSelected();

		if (view.radioMethod1.isSelected()) {
			method = 1;
		} else if (view.radioMethod2.isSelected()) {
			method = 2;
		}

		if (view.radioProtein.isSelected())
			protein = true;

		// This uses the text read by the last Load, not any edits made in the text area.
		model.setAlignment(f2s.getString(), protein);
		if (model.hasIllegalChars()) {
			JOptionPane.showMessageDialog(view, "Alignment has illegal chars",
					"Message", JOptionPane.WARNING_MESSAGE);
			return;
		}
		model.calculate(method, protein, gaps, correction, sd, percent);

		String[] psFiles = model.getPsFiles();

		int res = -1;
		JFileChooser chooser = new JFileChooser();
		File output;
		String outputPath = "";
		// This path is relative to the working directory.
		chooser.setCurrentDirectory(new File("./postscript"));
		res = chooser.showSaveDialog(view);

		if (res == JFileChooser.APPROVE_OPTION) {
			try {
				output = chooser.getSelectedFile();
				outputPath = output.getPath();
				// The ".ps" suffix is stripped so that numbered names such as out_0.ps and
				// out_1.ps can be built. A single logo file is saved as out.ps.
				if (outputPath.endsWith(".ps"))
					outputPath = outputPath.substring(0, outputPath
							.lastIndexOf(".ps"));

				for (int i = 0; i < psFiles.length; i++) {
					String pagePath = outputPath + "_" + i + ".ps";
					if (psFiles.length == 1)
						pagePath = outputPath + ".ps";

					output = new File(pagePath);

					FileWriter fw = new FileWriter(output);
					BufferedWriter bw = new BufferedWriter(fw);
					bw.write(psFiles[i]);
					bw.close();
					fw.close();
				}
				view.labelStatus.setText("File saved: "
						+ chooser.getSelectedFile());
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(view, "File not saved",
						"Message", JOptionPane.WARNING_MESSAGE);
			}
		} else if (res == JFileChooser.CANCEL_OPTION) {
			return;
		}
	}

	/**
	 * Method about
	 * 
	 * Shows program information
	 */
	private void about() {
		JOptionPane.showMessageDialog(null, "Check align v1.0\nby Sample Lab\nhttp://www.samplelab.example",
				"About...", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Method exitProg
	 * 
	 * Exits program
	 */
	private void exitProg() {
		System.exit(0);
	}

	/**
	 * Method test
	 * 
	 * Generates image of the logo to save it on disk
	 */
	private void test() {
		// The path is relative to the working directory.
		File2String f2s = new File2String(new File("resources/ab.ps"));
		ExportPng ep = new ExportPng(f2s.getString());
		ep.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		ep.pack();
		ep.setVisible(true);
	}
}
