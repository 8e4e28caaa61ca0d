/*
 * Renders a PostScript-like text document onto a Swing panel by reading it line by line rather
 * than running it. After the "% body" marker it acts on translate, drawAxis, charPrint and
 * posPrint lines and ignores every other line. setDocument stores the text and drops the cached
 * image. The next paintComponent sizes an image from the number of drawAxis lines, draws into it
 * through ps2Graphics, and later paints only copy that buffer. A current origin (posX, posY) is
 * shared by the drawing helpers and moved only by translate, so lines must be handled in document
 * order; export writes the last buffer to a PNG file.
 */
package garmeLio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class PanelPng extends JPanel
{
	/**
	 * Holds the rendered document once painted; later repaints only copy it until setDocument
	 * clears it.
	 */
	private BufferedImage bImage;
	/**
	 * Document text given to setDocument; it must be set before the first paint, because
	 * setDocSize splits it on every paint.
	 */
	private String postscript;
	/**
	 * Current origin in panel pixels. setDocSize resets it to (0, 800), so a page y that grows
	 * upward from a height of 800 maps to 800 - y: "60 640 translate" puts the origin at (60,
	 * 160).
	 */
	private int posX = 0, posY = 0;    
	/**
	 * Size of the buffered image, recomputed by setDocSize from the axis count.
	 */
	private int docHeight = 0, docWidth = 0;
	/**
	 * Layout sizes in pixels: each axis is 100 high and 480 wide, with 50 of margin on each side;
	 * axisHeight and axisWidth also size drawAxis.
	 */
	private int marginTop = 50, marginLeft = 50;
	private int axisHeight = 100, axisWidth = 480;

	/**
	 * Images for the twenty letters charPrint knows, loaded by loadImages from files under
	 * resources/imagenes.
	 */
	private Image imageA;
	private Image imageC;
	private Image imageD;
	private Image imageE;
	private Image imageF;
	private Image imageG;
	private Image imageH;
	private Image imageI;
	private Image imageK;
	private Image imageL;
	private Image imageM;
	private Image imageN;
	private Image imageP;
	private Image imageQ;
	private Image imageR;
	private Image imageS;
	private Image imageT;
	private Image imageV;
	private Image imageW;
	private Image imageY;

	/**
	 * fontNormal is put back by posPrint after it draws with fontPos.
	 */
	private Font fontNormal = new Font ("Monospaced", Font.PLAIN, 10);
	private Font fontPos = new Font ("Dialog", Font.PLAIN, 10);

	public PanelPng()
	{
		super();
		// The images are loaded and waited for before the panel can paint.
		this.loadImages();
	}

	/**
	 * The document is parsed only on the first paint after it is set; later paints copy the
	 * buffered image.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent (g);
		// Recomputes the size and resets the origin on every paint, so the buffer created below
		// matches the current document.
		this.setDocSize();
		Graphics2D g2 = (Graphics2D) g;
		if (bImage != null)
		{
			g2.drawImage (bImage, null, 0, 0);
		}
		else
		{
			// save image
			bImage = (BufferedImage) createImage (docWidth, docHeight);
			Graphics2D gc = bImage.createGraphics();
			// The new image is filled white over the whole document area before any letter is
			// drawn.
			gc.setColor(Color.WHITE);
			gc.fillRect (0, 0, docWidth, docHeight);
			this.ps2Graphics (gc);
			// The finished buffer is drawn onto the panel.
			g2.drawImage(bImage, null, 0, 0);
		}
	}

	// draws the body of the postscript document
	void ps2Graphics (Graphics2D g)
	{
		// Resets posX and posY before parsing; without it, the translates of a second pass would
		// add onto where the first pass ended.
		this.setDocSize();
		String[] part;

		// Lines are split on "\n" only, so commands must sit one per line with single spaces
		// between parts, as PostScript2 writes them.
		String[] file = postscript.split("\n");
		boolean startRead = false;
		
		// read text
		for (int i = 0; i < file.length; i++)
		{
			// only get body section
			if (startRead == true)
			{
				// translate
				if (file[i].endsWith ("translate"))
				{
					part = file[i].split (" ");
					// Only integer offsets are accepted here; a decimal offset throws
					// NumberFormatException.
					this.translate (Integer.parseInt(part[0]), Integer.parseInt (part[1]));
				}

				// drawAxis
				if ((file[i].compareToIgnoreCase("drawAxis")) == 0)
				{
					this.drawAxis (g);
				}

				// charPrint
				if (file[i].endsWith("charPrint"))
				{
					part = file[i].split (" ");
					// For "(A) 0 0 0 0.2 0.45 charPrint", the letter is the character after "(",
					// followed by the three colour parts, the width and the height.
					this.charPrint(g, part[0].charAt(1), part[1], part[2], part[3], part[4], part[5]);
				}

				// posPrint
				if (file[i].endsWith("posPrint"))
				{
					part = file[i].split(" ");
					String num;
					// a blank column is written as "( *)", which splits into "(" and "*)"
					if (part[0].equals("(") && part.length > 2)
						num = part[1].substring(0, part[1].length()-1);
					else
						num = part[0].substring(1, part[0].length()-1);
					this.posPrint (g, num);
				}
			}

			// begin reading after this
			if (file[i].compareToIgnoreCase("% body") == 0)
			{
				// Set after the checks, so the marker line itself is never treated as a command.
				startRead = true;
			}
		}
	}

	private void translate(int x, int y)
	{
		// Example: "12 9 translate" from (60, 160) gives (72, 151); y is subtracted because panel
		// y grows downward.
		posX = posX + x;
		posY = posY - y;
	}
	
	private void drawAxis (Graphics2D g)
	{
		g.setColor (Color.BLACK);
		g.setFont (new Font ("Arial", Font.PLAIN, 10));
		
		// The vertical line rises axisHeight pixels from the origin and the horizontal one runs
		// axisWidth to the right; four ticks 25 pixels apart stick 4 pixels out to the left.
		g.drawLine (posX , posY, posX, posY-axisHeight);
		g.drawLine (posX, posY, posX + axisWidth, posY);
		for (int i = 1; i <= 4; i++)
			g.drawLine (posX, posY - (i * 25), posX - 4, posY - (i * 25));
		// Under a -90 degree rotation a point (x, y) lands at (y, -x), so the label at (-posY+40,
		// 40) appears at (40, posY-40), reading upward; rotating back by 90 keeps later drawing
		// unrotated.
		g.rotate(Math.toRadians(-90));
		g.drawString("bits", -posY+40, 40);
		g.rotate(Math.toRadians(90));
	}

	private void charPrint (Graphics2D g, char letter, String red, String green, String blue, String width, String height)
	{
		// Height 0.45 becomes 45 pixels; the cast truncates rather than rounds.
		int cHeight = (int)(Double.parseDouble(height) * 100);
		double cWidth = Double.parseDouble (width);
	
		Image imageLetter = null;
		switch (letter)
		{
			case 'A':
				imageLetter = imageA;
				break;
			case 'C':
				imageLetter = imageC;
				break;
			case 'D':
				imageLetter = imageD;
				break;
			case 'E':
				imageLetter = imageE;
				break;
			case 'F':
				imageLetter = imageF;
				break;
			case 'G':
				imageLetter = imageG;
				break;
			case 'H':
				imageLetter = imageH;
				break;
			case 'I':
				imageLetter = imageI;
				break;
			case 'K':
				imageLetter = imageK;
				break;
			case 'L':
				imageLetter = imageL;
				break;
			case 'M':
				imageLetter = imageM;
				break;
			case 'N':
				imageLetter = imageN;
				break;
			case 'P':
				imageLetter = imageP;
				break;
			case 'Q':
				imageLetter = imageQ;
				break;
			case 'R':
				imageLetter = imageR;
				break;
			case 'S':
				imageLetter = imageS;
				break;
			case 'T':
				imageLetter = imageT;
				break;
			case 'V':
				imageLetter = imageV;
				break;
			case 'W':
				imageLetter = imageW;
				break;
			case 'Y':
				imageLetter = imageY;
				break;
		}

		try
		{
			// The letter is stretched to 12 pixels wide and cHeight high, with its bottom on posY;
			// the colour and width arguments play no part in the drawing.
			g.drawImage (imageLetter, posX, posY - cHeight, 12, cHeight, this);
		}
		catch (Exception ex)
		{
			System.out.println ("Failed in char print");
			ex.printStackTrace();
		}
	}

	private void posPrint (Graphics2D g, String num)
	{
		// Pads to three characters: "7" becomes "007", "42" becomes "042", and the blank marker
		// "*" becomes "  *"; longer numbers are left as they are.
		if (num.length() == 1)
			if (num.compareTo("*") == 0)
				num = "  " + num;
			else
				num = "00" + num;
		else if (num.length() == 2)
			num = "0" + num;

		// With the same rotation as drawAxis, (-posY-10, posX+10) lands at (posX+10, posY+10), so
		// the number runs upward just below the origin. The antialiasing hint stays on afterwards.
		g.rotate(Math.toRadians(-90));
		g.setColor (Color.BLACK);
		g.setFont (fontPos);
		g.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.drawString(num, -posY-10, posX + 10);
		g.setFont (fontNormal);
		g.rotate(Math.toRadians(90));
	}

	// ************* search document for methods ***************
	private int getDocAxis (String document)
	{
		int countAxis = 0;
		String[] file = document.split("\n");
		boolean startRead = false;
		
		// read text
		for (int i = 0; i < file.length; i++)
		{
			// only get body section
			if (startRead == true)
			{
				// drawAxis
				if ((file[i].compareToIgnoreCase("drawAxis")) == 0)
				{
					countAxis++;
				}
			}

			// begin reading after this
			if (file[i].compareToIgnoreCase("% body") == 0)
			{
				startRead = true;
			}
		}

		return countAxis;
	}

	private void setDocSize()
	{
		// Only body lines are counted, the same section ps2Graphics reads.
		int numAxis = this.getDocAxis(this.postscript);
		
		// Example: three axes give 3*100 + 2*40 + 100 = 480 pixels high, and the width is always
		// 480 + 100 = 580; with no axis the height is 60.
		docHeight = numAxis * axisHeight + (numAxis-1) * 40 + (marginTop * 2);
		docWidth = axisWidth + (marginLeft * 2);
		
		posX = 0;
		posY = 800;
	}

	// ********************************** image methods ***************************
	// exports as image
	void export()
	{
		try
		{
			// Writes the buffer from the last paint to pepe.png in the working directory; if
			// nothing has been painted since setDocument, bImage is null and the write ends in the
			// catch branch.
			ImageIO.write(bImage, "png", new File("pepe.png"));
		}
		catch (Exception ex)
		{
			System.out.println ("Image saving failed");
			ex.printStackTrace();
			JOptionPane.showMessageDialog (this, "Image saving failed", "Message", JOptionPane.WARNING_MESSAGE);
		}
	}

	// sets the current document
	void setDocument (String input)
	{
		postscript = input;
		// Dropping the buffer makes the next paint parse the new text.
		bImage = null;
	}

	
	// makes all images available
	private void loadImages()
	{
		try
		{
			// Paths are resolved against the working directory.
			imageA = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/a.png");
			imageC = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/c.png");
			imageD = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/d.png");
			imageE = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/e.png");
			imageF = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/f.png");
			imageG = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/g.png");
			imageH = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/h.png");
			imageI = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/i.png");
			imageK = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/k.png");
			imageL = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/l.png");
			imageM = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/m.png");
			imageN = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/n.png");
			imageP = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/p.png");
			imageQ = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/q.png");
			imageR = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/r.png");
			imageS = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/s.png");
			imageT = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/t.png");
			imageV = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/v.png");
			imageW = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/w.png");
			imageY = Toolkit.getDefaultToolkit().getImage ("resources/imagenes/y.png");
			// waits until all images are loaded, so the first paint draws them
			MediaTracker tracker = new MediaTracker (this);
			for (Image image : new Image[] {imageA, imageC, imageD, imageE, imageF, imageG, imageH, imageI, imageK, imageL,
					imageM, imageN, imageP, imageQ, imageR, imageS, imageT, imageV, imageW, imageY})
				tracker.addImage (image, 0);
			tracker.waitForAll();
		}
		catch (Exception ex)
		{
			// An interrupted waitForAll ends up here; fields assigned before the failure keep
			// their images.
			System.out.println ("Can not load images");
			ex.printStackTrace();
		}
	}
	
	private void testImages (Graphics2D g)
	{
		try
		{
			// Lays all twenty images in one row 12 pixels apart; only the first is scaled, to 12
			// by 50, and the rest keep their own size.
			g.drawImage (imageA, 0, 0, 12, 50, this);
			g.drawImage (imageC, 12, 0, this);
			g.drawImage (imageD, 24, 0, this);
			g.drawImage (imageE, 36, 0, this);
			g.drawImage (imageF, 48, 0, this);
			g.drawImage (imageG, 60, 0, this);
			g.drawImage (imageH, 72, 0, this);
			g.drawImage (imageI, 84, 0, this);
			g.drawImage (imageK, 96, 0, this);
			g.drawImage (imageL, 108, 0, this);
			g.drawImage (imageM, 120, 0, this);
			g.drawImage (imageN, 132, 0, this);
			g.drawImage (imageP, 144, 0, this);
			g.drawImage (imageQ, 156, 0, this);
			g.drawImage (imageR, 168, 0, this);
			g.drawImage (imageS, 180, 0, this);
			g.drawImage (imageT, 192, 0, this);
			g.drawImage (imageV, 204, 0, this);
			g.drawImage (imageW, 216, 0, this);
			g.drawImage (imageY, 228, 0, this);
		}
		catch (Exception ex)
		{
			System.out.println ("Failed testing graphics");
			ex.printStackTrace();
		}
	}
}
