/*
 * Fetches a page from a URL, scans its HTML text line by line and shows it as words, line breaks
 * and images in an SView inside a scroll pane, as an applet or in a standalone frame. The
 * constructor works out a base directory from the page URL and builds the view. It then calls
 * URLReader, which streams each line into viewURL. viewURL sends text outside tags to the view
 * word by word and hands each tag's contents to andir, which acts only on BR, /P and IMG. The
 * parser state (direction and the buffer sb) is kept in fields, so a tag can span lines.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class Atrax extends JApplet {

    /**
     * Overwritten by the constructor's arguments; the view is built 40 pixels smaller in each
     * direction.
     */
    public int xSize=1000,ySize=400;       /* size of applet */
    /**
     * Read in the constructor when the layout is built; while false, the location field is created
     * and wired but never added.
     */
    public boolean jtfdisplay=false;              /* turn off location display */

    JTextArea textArea;
    SView svArea;

    /**
     * utext is the current page URL; urltext is its base directory, used to resolve relative image
     * sources.
     */
    private String utext = "file:///d/workhost/someuser/programs/Java/webbrowse/node5.html";
    private String urltext = "file:///d/workhost/someuser/programs/Java/webbrowse/";

    /**
     * No-argument form for applet use: a fixed local page in a 1000 by 1000 area.
     */
    public Atrax() { this( "file:///d/workhost/someuser/programs/Java/webbrowse/node5.html",1000,1000 );}

    public Atrax(String utext,int xSize,int ySize) {
	this.utext = utext;
	this.xSize = xSize;
	this.ySize = ySize;
	// The base directory must exist before URLReader runs, because displayimg resolves relative
	// SRC values against it.
	this.urltext = findurl(this.utext);
  
	svArea = new SView(xSize-40,ySize-40); 
	svArea.lfont = new Font("Serif", Font.PLAIN, 12);

	Image img1 = Toolkit.getDefaultToolkit().getImage("img1.png");
        ImagePanel imgPanel = new ImagePanel(img1);

        final JTextField jtf = new JTextField(utext);
        /* Handle location JTF*/
        jtf.addKeyListener(new KeyListener()  { 
                    public void keyTyped(KeyEvent ev)    { 
                        char cc = ev.getKeyChar();
                        // Only control characters (below 32 or above 126) pass this test, and of
                        // those only Enter reloads: the typed text becomes the page and is read
                        // into the same view.
                        if (( cc < 32 ) || ( cc > 126 ))   {
                            JTextField srcJTF = (JTextField) ev.getSource();
                            if ( ev.getKeyChar()== '\n') {
				Atrax.this.utext = srcJTF.getText();
				URLReader();
                            }
                        }
                    }
                    public void keyPressed(KeyEvent ev)  {}
                    public void keyReleased(KeyEvent ev) {}
                }
         );
        
	// The view already exists, so content is appended to it while the page is parsed, before the
	// layout is built.
	URLReader();

	JScrollPane jsp  = new JScrollPane(svArea);
	jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	/** Set preferred size of scroll pane */
	jsp.setPreferredSize(new Dimension(200, 75));
	/* Create a border */
	JPanel top = new JPanel();
	top.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	top.setLayout(new BorderLayout());

	if (jtfdisplay)  top.add(jtf, BorderLayout.NORTH);

	top.add(jsp, BorderLayout.CENTER);
	top.setBackground(Color.red);

	setContentPane(top);
    }

  
    /**
     * Find the base directory URL of the given location.
     */

    private String findurl(String s) { 
	String[] sa = s.split("/");
	StringBuffer url = new StringBuffer(sa[0]);
	url.append("/");
	int i=1;
	try {
	    // Elements from split are never null, so the loop ends only when i runs past the array and
	    // the caught exception stops it.
	    while ( sa[i] != null )      {
		if (!sa[i].endsWith("html")) {
		    url.append(sa[i]);
		    url.append("/");
		}
		i++;
	    }
	} catch (ArrayIndexOutOfBoundsException d) { }
	return url.toString();
    }

    /**
     * Read the page at utext and render it line by line.
     */
    private void URLReader() {
	// readLine strips line terminators, so letter's newline test never fires on these lines; a
	// malformed URL only echoes the text to standard output.
	try {
	    URL url = new URL(utext);
	    BufferedReader in = new BufferedReader(new InputStreamReader( url.openStream()));
	    String line;
	    while ((line = in.readLine()) != null) {
		viewURL(line);
	    }
	    in.close();
	} catch (MalformedURLException mue) {
	    System.out.print(utext);
	} catch (FileNotFoundException fnf) {
	    System.err.println(fnf.toString());
	} catch (EOFException eof) {
	} catch (IOException ioe){
	    System.err.println(ioe.toString());
	}
    }
  
    /**
     * direction is 1 while reading text and 0 inside a tag; together with sb it carries over
     * between calls, so a tag still open at the end of a line continues on the next one.
     */
    private int direction=1,comment=1;
    private String word,link,image;
    private  StringBuffer sb  ;

    private void viewURL(String line) {
	int i=0;                       /* Position in line */
	int len = line.length();
	while ( i < len ) {
	    char ch = line.charAt(i);
	    // Collects tag text up to '>'; if the line ends first, sb keeps the partial tag for the
	    // next line.
	    if (direction==0) {        /* In Entity .. looking for '>' */
		while ((ch != '>')&&(i<len)) {
		    sb = sb.append(ch);
		    if (++i<len) ch = line.charAt(i);
		}
		if (ch=='>') {
		    word = sb.toString();
		    andir(word);
		}
	    }
	    // '<' switches to tag mode and starts a fresh buffer; any other separator is stepped over.
	    if (letter(ch)==0) {
		if (ch=='<') {
		    direction=0;
		    i++;
		    sb = new StringBuffer();
		} else if (++i<len) { ch = line.charAt(i); }
	    }
	    // Tracing 'a <BR>b': emits a, skips the space, enters tag mode at '<', passes BR to andir
	    // at '>', then emits b.
	    if (direction==1) {
		sb = new StringBuffer();
		while ((letter(ch)==1)&&(i<len)) {
		    sb = sb.append(ch);
		    if (++i<len) ch = line.charAt(i);
		}
		if ((sb.length()) >0 ) {
		    word= sb.toString();
		    svArea.appendtext(word);
		}
	    }
	    // The closing '>' restores text mode and is consumed, so it never reaches the view.
	    if (ch=='>') { direction=1; comment=1; i++;}
	}
    }

    /**
     * Gets a tag's inner text without brackets; the name is the run before the first space or '<',
     * matched ignoring case, so br gives one line break and /P gives two; tags starting with '!'
     * and all other names are ignored.
     */
    private void andir(String ssb) {
	int len = ssb.length();
	int i=0;             /* Position in line */
	char ch = ssb.charAt(i);
  
	if (ch=='!'){ /* COMMENT */ return;}
	sb = new StringBuffer();
	while ((letter(ch)==1)&&(i<len)){
	    sb = sb.append(ch);
	    if (++i < len)    ch = ssb.charAt(i);
	}
	word= sb.toString();
	if (word.compareToIgnoreCase("BR")==0) {
	    svArea.nl(1);
	    return;
	}
	if (word.compareToIgnoreCase("/P")==0) {
	    svArea.nl(2);
	    return;
	}
	/* Images */
	if (word.compareToIgnoreCase("IMG")==0) {
	    // The whole tag text is passed so displayimg can read its attributes.
	    displayimg( ssb );
	    return;
	}
    }

    /* Read the attributes of an IMG tag and display the image */

    private void displayimg(String s) {
	int len = s.length();
	int i=0;             /* Position in line */
	// Reset for each image so an earlier IMG's size does not carry over.
	svArea.fx = 0;   /* set parameters to 0 */
	svArea.fy = 0;
	Image img =  Toolkit.getDefaultToolkit().getImage("fucker");

	while ( i< len ) {
	    char ch = s.charAt(i);
	    sb = new StringBuffer();
	    // Attributes are split at spaces, so a quoted value containing a space is cut; the i++
	    // below steps over the separator.
	    while ((letter(ch)==1 )&&( i < len)) {
		sb=sb.append(ch);
		if (++i<len) ch = s.charAt(i);
	    }
	    word = sb.toString();
	    /* Width of image */
	    if (word.startsWith("WIDTH"))  {
		// The value is the text between the first two quotes, truncated by stri: WIDTH="120.5"
		// gives 120. Names are matched case-sensitively, so a lowercase width is not seen.
		String[] sl = word.split("\"");
		svArea.fx = stri(sl[1]);
	    }
	    /* Height of image */
	    if (word.startsWith("HEIGHT")) {
		String[] sl  = word.split("\"");
		svArea.fy = stri(sl[1]);
	    }
	    /* Align left, right, center */
	    if (word.startsWith("ALIGN")) {
		/* Not handled */
	    }
	    /* Source of image */
	    if (word.startsWith("SRC"))    {
		String[] sl = word.split("\"");
		try {
		    URL aimg = new URL(sl[1]);
		    img = Toolkit.getDefaultToolkit().getImage(aimg);
		} catch (MalformedURLException e) {
		    try {
			URL aimg = new URL(urltext + sl[1]);
			img = Toolkit.getDefaultToolkit().getImage(aimg);
		    } catch ( MalformedURLException m ) {
			img =  Toolkit.getDefaultToolkit().getImage(sl[1]);
		    }
		}
	    }
	    i++;
	}
	/* No width given: use the image's own size, once it has loaded; a given height stays */
	if (svArea.fx <= 0) {
	    // ImageIcon waits for the image to load, so the sizes are real; an image that fails to
	    // load reports -1.
	    ImageIcon loaded = new ImageIcon(img);
	    svArea.fx = loaded.getIconWidth();
	    if (svArea.fy <= 0) svArea.fy = loaded.getIconHeight();
	}
	svArea.appendimage ( img );
    }

    /**
     * Parsing through Float accepts decimal sizes and truncates them toward zero; non-numeric text
     * throws NumberFormatException.
     */
    private int stri(String s) { return Float.valueOf(s).intValue(); }

    /**
     * 0 marks a separator ('<', space, newline); everything else counts as a letter, including '>'
     * and tab.
     */
    private int letter(char c) {
	if (c=='<') return 0;
	if (c==' ') return 0;
	if (c=='\n')return 0;
	return 1;
    }

    /**
     * Wraps one char as a String.
     */
    private String cstr(char c) { char[]ch=new char[1];ch[0]=c;return (new String(ch));}

    public static void main(String s[]) {
	JFrame fr = new JFrame();
	// The page to show may be given as the first argument.
	String page = (s.length > 0) ? s[0] : "http://www.site.example/~someuser/";
	Atrax Astro = new Atrax(page,1000,1000);
	// The view was already sized inside the constructor, so these assignments change only the
	// fields.
	Astro.xSize = 1000; Astro.ySize=1000;
	fr.addWindowListener(new WindowAdapter() {
		// Closing the window ends the whole JVM.
		public void windowClosing(WindowEvent e) { System.exit(0); }
		public void windowActivated(WindowEvent e) {
		}
	    });
	JScrollPane jsp  = new JScrollPane(Astro);
	jsp.setPreferredSize(new Dimension(200, 200));
	fr.getContentPane().add(jsp);
	fr.pack();
	// Called after pack, so this fixed size replaces the packed size.
	fr.setSize(new Dimension(1000,1000));
	fr.setVisible(true);
    }
}
