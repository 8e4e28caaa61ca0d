/*
 * Builds the model, a view over it and a controller joining both, all on the Swing event thread,
 * then sizes and shows the window; closing it exits the program.
 */
package garmeLio;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main: Starts the program, joining Model, View and Controller
 * 
 */
public class Main {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Model model = new Model();
				View view = new View(model);
				new Controller(model, view);
				view.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				view.pack();
				view.setVisible(true);
			}
		});
	}
}
