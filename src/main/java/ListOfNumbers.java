/*
 * Loads a text file of space-separated numbers into a two-dimensional array and can write it back
 * out. The constructor must run coldeterm and lendeterm before allocating Input_Array, since
 * readList fills the array by those counts and stops after LONsize rows. writeList then prints the
 * array to outfile.txt in the working directory.
 */
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ListOfNumbers {

  public String 	In_File = "in";
  public double [][] 	Input_Array;
  public int 		LONsize 	= 2;
  public int		LONColumn 	= 6;

  /**
     Constructor

  */
  public ListOfNumbers (String filename) {

    In_File 	 = filename;
    // The column count comes from the first line only; the row count comes from the number of
    // lines.
    LONColumn 	= coldeterm(In_File);
    LONsize 	= lendeterm(In_File);
    Input_Array 	= new double[LONsize][LONColumn];
    readList(In_File);
  }

  /**
     determine the number of columns in the file
     return int columns
  */
  public int coldeterm ( String filename ) {

    int   ch = 0;
    int   columns = 0;
    boolean incol = false;

    try {

	File inFile 	= new File( filename );
	FileReader in = new  FileReader (inFile );

	while ( (ch = in.read()) != -1 ) {

	    // The count ends at the first newline; for "1.0 2.0  3.0\n" the runs of non-space
	    // characters give 3. Only spaces separate, so a tab stays inside a token.
	    if ( ch == '\n' ) { in.close(); return columns; }
	    if ( ch == ' ' )  { incol = false; }
	    if ( ch != ' ' & incol == false ) {
		++columns;
		incol = true;
	    }
	}
	in.close();

    } catch (IOException ioe) {
	System.err.println(ioe.toString());
    }

    // Reached when the file has no newline or cannot be read, which gives the fixed width 2.
    return 2;
  }

  /**
     determine the number of rows in the file
     return int rows
  */
  public int lendeterm ( String filename ) {

    int   	ch = 0;
    int   	len = 0;
    boolean 	unfinished = false;

    try {

	File inFile 	= new File( filename );
	FileReader in = new  FileReader (inFile );

	while ( (ch = in.read()) != -1 ) {

	    // Rows are newline characters; unfinished marks a last line with no trailing newline,
	    // which counts as a row too.
	    if ( ch == '\n' ) {
		++len;
	    }
	    unfinished = ( ch != '\n' );

	}
	// For "1 2\n3 4" this adds the second row; an empty or unreadable file gives 0 rows.
	if ( unfinished ) ++len;
	in.close();

	return len;

    } catch (IOException ioe) {
	System.err.println(ioe.toString());
    }

    return 0;
  }



  /*
     read in element data
     fill Input_Array
  */
  public void readList ( String filename ) {

    int 	ch 	= 0;
    int 	linepos 	= 0;
    int 	colpos 	= 0;
    String 	inputString;
    String 	saveString 		= null;
    double 	value    = 0;
    
      try {

	  FileReader in = new FileReader( new File(filename) );

	  // colpos does not reset at a newline, so values fill rows by count: with 3 columns, a line
	  // holding only two values takes its third from the next line.
	  while ( linepos < LONsize ) {

	      if ((ch = in.read()) == -1) break;

	      inputString = String.valueOf((char)ch);
	      
	      if ( ch != ' ' & ch != '\n' ) {

		  if ( saveString == null ) {
		      saveString = inputString;
		  }
		  else {
		      saveString = saveString.concat(inputString);      
		  }
	      }

	      // A value is stored when a space or newline ends it; a final token with no delimiter
	      // is stored after the loop.
	      if ( (ch == ' ' || ch == '\n' ) && saveString != null) {

		  value = Double.parseDouble( saveString );
		  saveString = null;
		  Input_Array[linepos][colpos] = value;
		  ++colpos;

		  if ( colpos == LONColumn ) {
		      linepos++;
		      colpos = 0;
		  }
	      }
		
	      if (ch == '\n' ) saveString = null;


	  }
	  // A last token with no trailing space or newline lands at the current position.
	  if ( saveString != null ) Input_Array[linepos][colpos] = Double.parseDouble( saveString );
	  in.close();

      } catch (FileNotFoundException fnf) {
	  System.err.println("File: " + filename + " not found.");
      } catch ( EOFException e ) {
      } catch (IOException ioe) {
	  System.err.println(ioe.toString());
      }

  }

  public void writeList() {
    PrintWriter out = null;

    try {
      out = new PrintWriter(new FileWriter("outfile.txt"));

      for ( int i = 0; i < LONsize; i++) {
	for ( int j = 0; j < LONColumn; j++ ) {
	  // Each value is followed by two spaces, and every row ends with a newline.
	  out.print(Input_Array[i][j] + "  ");
	}
	out.print("\n");
      }

    } catch (ArrayIndexOutOfBoundsException e) { 
	System.err.println("Caught ArrayIndexOutOfBoundsException: " 
			   +  e.getMessage()); 
    } catch (IOException e) {
      System.err.println("Caught IOException: " +  e.getMessage());
    }

    finally {
	if (out != null) {
	    System.out.println("Closing PrintWriter");
	    out.close(); 
	} else { 
	    System.out.println("PrintWriter not open"); 
	} 
    }

  }

  public static void main(String args[])  {
      new ListOfNumbers ( args[0] ).writeList();

  }
}
