/*
 * Opens a window that hands the given input string to a PanelPng, shows that panel inside a scroll
 * pane, and calls the panel's export method each time the "Save image" button at the bottom is
 * clicked.
 */
package garmeLio;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ExportPng extends JFrame {

    PanelPng panel = new PanelPng();
    JButton buttonSavePng = new JButton("Save image");
    JScrollPane scrollCanvas = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    public ExportPng(String input) {
        Container cp = super.getContentPane();
        cp.setLayout(new BorderLayout());
        // The fixed 800 by 800 preferred size lets the scroll pane show its scrollbars whenever
        // the window is smaller than that.
        panel.setPreferredSize(new Dimension(800, 800));
        scrollCanvas.getViewport().add(panel);
        cp.add(scrollCanvas);
        cp.add(buttonSavePng, BorderLayout.SOUTH);

        // The document is set only once, here in the constructor.
        panel.setDocument(input);

        buttonSavePng.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                panel.export();
            }
        });

    }
}
