/*
 * Unpacks and repacks a page-image document. decodeFile reads a GBK text file of KEY=value lines
 * into InfoParser, writes the base64 page GIFs and per-page mark images it names into imageDir,
 * and records their paths in pagePaths and markImagePaths. getPageBitmap turns one page image into
 * a Bitmap sized to a fixed page, registering its path and overlaying that page's marks when the
 * page is already known. encodeFile writes the same images back as a binary file: a 16-byte
 * header, the file at sourcePath, then a GBK text block. setDirectories must come before decoding,
 * setDecoded(true) before decodeFile for pages to be extracted, and prepareOutput before
 * encodeFile so sourcePath names an existing file.
 */
package com.almetix.pageimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PageDocument {

	private String sourcePath;
	private String[] pagePaths;
	/**
	 * Mark image paths indexed by [page number - 1][position of the name in that page's MarkName
	 * list]; the initializer gives 50 by 50 slots, and an index past either bound throws.
	 */
	private String[][] markImagePaths = new String[50][50];
	/**
	 * Default folder for the source file written by prepareOutput; setDirectories replaces it.
	 */
	private String localDir = Environment.getExternalStorageDirectory()+"/localfiles/";
	/**
	 * Folder for extracted GIFs, joined by plain concatenation (imageDir+"3.gif"), so it needs a
	 * trailing separator; it has no default value.
	 */
	private String imageDir;
	private InfoParser docInfo;
	private InfoParser markInfo;
	private String fileType = "";
	private int pageCount = 0;
	/**
	 * When true, the next decodeFile extracts page images; decodeFile resets it to false
	 * afterwards.
	 */
	private boolean decoded = false;
    
    /**
     * Both lists are cleared on each getPageBitmap call and refilled with the names of the marks
     * overlaid on that page.
     */
    private ArrayList<String> usedMarkNames;
    private ArrayList<String> markNames;
	private Context  context;
	
	public PageDocument(Context context) 
	{
		this.context = context;
        usedMarkNames = new ArrayList<String>();
        markNames = new ArrayList<String>();
	}
	
	/**
	 * Orientation 0 returns the bitmap unchanged; any other value fits it to a 794x1123 canvas, or
	 * 1123x794 when orientation is 2. Both axes use the width ratio, so the aspect ratio is kept:
	 * a 1588x2246 image scales by 0.5 to exactly 794x1123, while a taller image is cropped at the
	 * bottom and a shorter one leaves transparent rows below. scaleH is only logged.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int orientation) 
	{
        Log.d("bb","Scaled Image start.");
        Bitmap resizedBitmap = bitmap;
        if (bitmap == null) {
            return null;
        }

        if (orientation != 0) 
        {
            Matrix matrix = new Matrix();
            // Scale the bitmap
            int dstWidth = 794;
            int dstHeight= 1123;
            
            if (orientation == 2) 
            {
            	dstWidth  = 1123;
            	dstHeight = 794;
            }
            
            int ww = bitmap.getWidth();
            int hh = bitmap.getHeight();
            float scaleW = ((float) dstWidth) / ww;
            float scaleH = ((float) dstHeight) / hh;
            matrix.postScale(scaleW, scaleW);
            Log.d("bb", "scaleW=" + scaleW + ", scaleH=" + scaleH);
            Log.d("bb", "ww=" + ww + ", hh=" + hh);
            resizedBitmap = Bitmap.createBitmap(dstWidth, dstHeight,
                    Bitmap.Config.ARGB_8888);
            Bitmap dst = Bitmap.createBitmap(bitmap, 0, 0, ww, hh, matrix, true);
            Canvas canvas = new Canvas(resizedBitmap);
            canvas.drawBitmap(dst, 0, 0, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            Log.d("bb","Scaled Image end.");
        }

        return resizedBitmap;
    }
	
	/**
	 * For each page i from 1 to pageCount, takes the PAGEi= value and parses it as one line to
	 * pull its _I= field. It base64-decodes that field into imageDir+i+".gif" and stores the path
	 * at pagePaths[i-1]. The array is reallocated only when too short, so extra slots from earlier
	 * calls keep their paths. An I/O error stops the loop, and the pages already written stay on
	 * disk.
	 */
	private void decodePageInfo( InfoParser docInfo )
	{
		Log.d("bb","page info decode begin");
		
		if(pagePaths==null || pagePaths.length<pageCount)
		{     
			pagePaths = new String[pageCount];     
	    }
		
		try{  
            for( int i=1; i<=pageCount; i++ )
            {
            	String base64_gif = docInfo.getValue("PAGE"+i+"=");
            	InfoParser infoParser = new InfoParser();
            	infoParser.addLine(base64_gif);
            	String gifStr = infoParser.getValue("_I=");
                byte[] gifBytes = Base64Util.decode(gifStr, "utf-8");
                String pagePath = imageDir+i+".gif";
                Log.v("pgf", "pagePath = "+pagePath);
                pagePaths[i-1] = pagePath;
                FileOutputStream fos = new FileOutputStream(pagePath);
    			fos.write(gifBytes,0,gifBytes.length);
    			fos.close();           
            }
        }catch (FileNotFoundException e1) {  
        	Log.e("bb", "getPageInfoImg Exception1: "+e1.toString());
            e1.printStackTrace();  
        }catch(IOException e) {  
        	Log.e("bb", "getPageInfoImg Exception2: "+e.toString());
            e.printStackTrace();  
        }	
		
		Log.d("bb","page info decode end");
	}
	
	// deletes the files below the given path; directories are kept
	private void deleteRecursive(File fileOrDirectory) { 
        if(!fileOrDirectory.exists())
            return;
        if (fileOrDirectory.isDirectory()) { 
            File[] fileLists = fileOrDirectory.listFiles(); 
            if(fileLists==null || fileLists.length==0){
                return;
            }

            for (File child : fileLists) { 
                deleteRecursive(child); 
            } 

        } 
        else {
            fileOrDirectory.delete(); 
        }
    }	
	
	/**
	 * Builds a big-endian 4-byte array that holds only the significant bytes of value; the other
	 * bytes stay zero. (40 - leading zeros)/8 rounds the bit count up to whole bytes: 300 has 23
	 * leading zeros, giving 2 bytes, 0x01 and 0x2C in slots 2 and 3; 0 still gives one zero byte.
	 */
	private byte[] intToBytes( int value ) 
	{ 
        int nZeroBitCount = Integer.numberOfLeadingZeros(value < 0 ? ~value : value);
		int nByteCount = (40-nZeroBitCount)/8;
	    byte[] result = new byte[4];

	    for(int i=0;i<nByteCount;i++) 
	    	result[3-i] = (byte)(value>>>(8*i));

	    return result;
	} 	
	
	/**
	 * Reverses the first four bytes, turning intToBytes output into little-endian order; the input
	 * needs at least four elements.
	 */
	private byte[] reverseBytes(byte[] bytes)
	{
		byte[] result = new byte[4];
		result[0] = bytes[3];
		result[1] = bytes[2];
		result[2] = bytes[1];
		result[3] = bytes[0];
		
	 	return result;
	}
	
	/**
	 * Keeps the text after the last '/' (or, if there is none, after the last '\\') and cuts off
	 * the page number and .gif that decodeMarkInfo appended: .../seal3.gif with pageNum 3 loses
	 * "3.gif" and gives "seal".
	 */
	private String getOnlyFileName( String filePath, int pageNum )
	{
		String fileName="";
		if(filePath.indexOf("/")!=-1)
			fileName = filePath.substring(filePath.lastIndexOf("/")+1);
		else if(filePath.indexOf("\\")!=-1)
			fileName = filePath.substring(filePath.lastIndexOf("\\")+1);
		
		int len = (""+pageNum+".gif").length();
		fileName = fileName.substring(0, fileName.length()-len);
		Log.d("bb", "getOnlyFileName fileName="+fileName);
		return fileName;
	}
	
	/**
	 * Keeps the MarkName lines in markInfo so encodeFile can write them back. For page i,
	 * MarkNamei= holds ';'-separated names, and each name that is non-empty and free of path
	 * separators is looked up as name+i=. Its data is decoded to imageDir+name+i+".gif" and the
	 * path is stored at markImagePaths[i-1][k]. For MarkName2=seal;sign this reads seal2= and
	 * sign2= into slots [1][0] and [1][1]; a skipped name leaves its slot null.
	 */
	private void decodeMarkInfo( InfoParser docInfo )
	{
		
		Log.d("bb","mark info decode begin");
		markInfo = docInfo.filter("MarkName");
		int markNum = markInfo.getCount();
		
		if(markImagePaths==null)
		{     
			markImagePaths = new String[pageCount][20];     
	    }
		
		String originalMarkName;
		// Here markNum only tells whether any MarkName line exists; inside the loop it is reused
		// as the number of names on each page.
		if (markNum != 0) 
		{
			try{  
				String encodedIMG="";
				byte[] gifBytes;
				String[] splitString;
				
                for( int i=1; i<=pageCount; i++ )
                {
                	originalMarkName = markInfo.getValue("MarkName"+i+"=");
                	splitString = originalMarkName.split(";");
                	markNum = splitString.length;
                	
                	if(markNum==0)
                		continue;
                	
                	for( int k=0; k<markNum; k++ )
                	{
                		String markName = splitString[k];
                		if(markName.equals("") || markName.indexOf('/')!=-1 || markName.indexOf('\\')!=-1)
                			continue;
                		encodedIMG = docInfo.getValue(markName+i+"=");
	                    gifBytes = Base64Util.decode(encodedIMG, "utf-8");
	                    String pagePath = imageDir+markName+i+".gif";
	                    FileOutputStream fos = new FileOutputStream(pagePath);
	        			fos.write(gifBytes,0,gifBytes.length);
	        			fos.close();      
	        			markImagePaths[i-1][k] = pagePath;
                	}
                    
                }
            }catch (FileNotFoundException e1) {  
                e1.printStackTrace();  
            }catch(IOException e) {  
                e.printStackTrace();  
            }
        }
		Log.d("bb","mark info decode end");
	}
	
	/**
	 * Reads the whole file in 16 KB chunks. Any exception is swallowed, so a missing or unreadable
	 * file yields an empty or partial array rather than an error.
	 */
	private byte[] readFileBytes(String path) 
	{  
        ByteArrayOutputStream output = new ByteArrayOutputStream();  
        try {  
            FileInputStream fis = new FileInputStream(path);  
            InputStream in = new BufferedInputStream(fis);  
            int len = 0;  
            byte[] buf = new byte[1024 * 16];  
            while ((len = in.read(buf)) != -1) {  
                if (len > 0) {  
                    output.write(buf, 0, len);  
                }  
            }  
            in.close();  
        } catch (Exception e) {  
        }  
        byte[] imgBytes = output.toByteArray();  
        return imgBytes;  
    }

	/**
	 * Returns the text after the last '/' or, if there is none, after the last '\\'; a path with
	 * neither gives an empty string.
	 */
	private String getFileName(String filepath)
	{
		String fileName="";
		if(filepath.indexOf("/")!=-1)
			fileName = filepath.substring(filepath.lastIndexOf("/")+1);
		else if(filepath.indexOf("\\")!=-1)
			fileName = filepath.substring(filepath.lastIndexOf("\\")+1);
		
		return fileName;
	}
	
	/**
	 * num is the 1-based page number, and every branch reads the page from imgPath with .png
	 * replaced by .gif. With convertToGif, the PNG is first scaled and saved as a one-frame GIF
	 * whose white pixels are transparent. The branches below register gifPath in pagePaths when
	 * its slot is missing or empty. Marks are overlaid only when the slot already holds a path.
	 */
	public Bitmap getPageBitmap(int num, String imgPath,boolean convertToGif, int nOrientation)
	{
		String gifPath = imgPath.replace(".png", ".gif");
		Log.d("bb", "ggggggggggggggggggggggggg"+num);
		usedMarkNames.clear();
		markNames.clear();
		if(convertToGif)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			bitmap = scaleBitmap(bitmap, nOrientation);
	        if( bitmap!=null )
	        {
	        	GifEncoder gifEncoder = new GifEncoder();
	        	gifEncoder.setTransparent(Color.argb(255, 255, 255, 255));
	        	gifEncoder.start(gifPath);
	        	gifEncoder.addFrame(bitmap);
	        	gifEncoder.finish();
	        }
		}
		
		if( pagePaths==null )
		{
			Log.d("bb", "pageImgPaths null");
			pagePaths = new String[num];
			pagePaths[num-1] = gifPath;	
			Bitmap pageGif = BitmapFactory.decodeFile(gifPath);
			pageGif = scaleBitmap(pageGif, nOrientation);
			return pageGif;
		}
		else
		{
			Log.d("bb", "gggggggggg pageImgPaths.length  "+pagePaths.length);
			// Grows the array to num slots, keeping the earlier paths, and takes num as the page
			// count if none was decoded.
			if(pagePaths.length<num)
			{
				if(pageCount<1)
					pageCount = num;
				Log.d("bb", "pageImgPaths.length < num");
				String[] temp  = new String[num];
				temp[num-1] = gifPath;
				for( int i=0; i<pagePaths.length; i++ )
					temp[i] = pagePaths[i];
				pagePaths = temp;
				Bitmap pageGif  = BitmapFactory.decodeFile(gifPath);
				pageGif = scaleBitmap(pageGif, nOrientation);
				return pageGif;
			}
			else
			{
				if(pagePaths[num-1]==null)
				{
					Log.d("bb", "pageImgPaths[num - 1] == null");
					pagePaths[num-1] = gifPath;
					Bitmap pageGif = BitmapFactory.decodeFile(gifPath);
					pageGif = scaleBitmap(pageGif, nOrientation);
					return pageGif;
				}
				else
				{
					if(markImagePaths==null)
					{
						Bitmap pageGif = BitmapFactory.decodeFile(gifPath);
						pageGif = scaleBitmap(pageGif, nOrientation);							
						return pageGif;
					}
					else
					{
						Bitmap pageGif = BitmapFactory.decodeFile(gifPath);
						pageGif = scaleBitmap(pageGif, nOrientation);						
						
						if(markImagePaths!=null)
						{
							// Each mark is drawn onto the current result, so later slots stack on
							// top, and each mark bitmap is recycled once drawn.
							for( int i=0; i<markImagePaths[num-1].length; i++ )
							{
								if(markImagePaths[num-1][i]!=null )
								{
									Bitmap mark = BitmapFactory.decodeFile(markImagePaths[num-1][i]);
									pageGif = overlayBitmap( pageGif, mark);
									usedMarkNames.add(getOnlyFileName(markImagePaths[num-1][i],num));	
									markNames.add(getOnlyFileName(markImagePaths[num-1][i],num));
									if(mark!=null && !mark.isRecycled())
										mark.recycle();
								}
							}
						}
						return pageGif;
					}
				}
			}
		}
	}

	/**
	 * Returns a new ARGB copy of bitmap1 with bitmap2 drawn so that their bottom-right corners
	 * meet: a 200x100 mark on a 794x1123 page lands at (594, 1023). A null bitmap2 returns bitmap1
	 * itself; a null bitmap1 returns null.
	 */
	synchronized public Bitmap overlayBitmap(Bitmap bitmap1, Bitmap bitmap2){
        if (bitmap1 == null) {
            return null;
        }

        if (bitmap2 != null) {
            Bitmap resizedBitmap = null;
            int w = bitmap1.getWidth();
            int h = bitmap1.getHeight();
            int w1 = bitmap2.getWidth();
            int h1 = bitmap2.getHeight();

            resizedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resizedBitmap);

            canvas.drawBitmap(bitmap1, 0, 0, null);

            canvas.drawBitmap(bitmap2, w-w1, h-h1, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            bitmap1 = resizedBitmap;
        }

        return bitmap1;
    }

	public String getSourcePath()
	{
		return sourcePath;
	}
	
	/**
	 * Sets sourcePath to localDir+fileName and saves the converted bytes there; encodeFile later
	 * reads this file as the source section.
	 */
	public void prepareOutput(OutputWriter output, byte[] sourceBytes, String fileName)
	{
		sourcePath = localDir+fileName;
        byte[] newSourceBytes = output.convert(sourceBytes);
		output.setData(newSourceBytes);
		output.save(sourcePath);
		Log.d("bb","aaaaaaaaaaaaaaaaaasssssssssssssssssss "+sourcePath);
	}

	/**
	 * Reads the file as GBK text, one InfoParser line per text line, replacing any earlier
	 * docInfo. A missing FILETYPE defaults to .doc. Pages are extracted only when PAGES= is
	 * present and setDecoded(true) was called; marks are decoded whenever PAGES= is present. Any
	 * exception, including a non-numeric PAGES value, is logged and ends decoding.
	 */
	synchronized public void decodeFile(String filePathName)
	{
		File file = new File(filePathName);
		if(file.exists())
		{
			try {  
				FileInputStream is = new FileInputStream(file);  
				BufferedInputStream bis = new BufferedInputStream(is);  
				BufferedReader reader = new BufferedReader(new InputStreamReader(bis,"gbk"));  
				docInfo = new InfoParser();
	            String line = null;  
	            while( (line=reader.readLine())!=null )  
	            {  
	                docInfo.addLine(line);
	            }  
	            reader.close();  
	            
	            fileType = docInfo.getValue("FILETYPE=");
	            
	            if (fileType.equals("")) {
	            	fileType = ".doc";
				}
	            
	            Log.d("bb", "fileType======="+fileType);

								
				String strPages = docInfo.getValue("PAGES=");
				Log.d("bb", "PAGES="+strPages);
				if(!strPages.equals(""))
				{			
						Log.d("pgf","isDecoded======="+decoded);
						if(decoded)
						{
							pageCount = Integer.parseInt(strPages);
							decodePageInfo(docInfo);
							decoded = false;
						}
						decodeMarkInfo(docInfo);						
				}
			}catch (Exception e) {  
				Log.e("bb", "decodeFile Exception: "+e.toString());
				e.printStackTrace();  
			}
		}
	}

	/**
	 * Assembles the text block in this order: PAGES=n, one PAGEi= line per known page with size
	 * attributes and the base64 GIF in _I=, one name+page= line per mark file, the saved MarkName
	 * lines, and FILETYPE. decodePageInfo and decodeMarkInfo read this layout back. pgfPath is
	 * opened only after the source check passes.
	 */
	synchronized public void encodeFile(String pgfPath, int nOrientation)
	{
		ByteArrayOutputStream stream = null;
		FileOutputStream fos = null;
		try
		{
			int pageNum=0, markNum=0;
			String strValue = "";
			stream = new ByteArrayOutputStream();
			// without its source the PGF is not written
			if(sourcePath==null || !new File(sourcePath).isFile())
				throw new FileNotFoundException(sourcePath);
			fos = new FileOutputStream(pgfPath);
			byte[] sourceBytes = null;
			Log.d("bb", "save file path is: " + sourcePath+", pgfpath : "+pgfPath);
			Log.v("pgf", "pageImgPaths = "+ pagePaths);
			sourceBytes = readFileBytes(sourcePath);
			byte[] pageBytes = null;
			StringBuffer strPGF = new StringBuffer();
			if(pagePaths!=null)
			{
				pageNum = pagePaths.length;
				strPGF.append("PAGES=");
				strPGF.append(pageNum);
				String pageAttributes="";
				// Orientation 2 writes landscape pages 1123 wide by 794 high, matching
				// scaleBitmap; the leading '=' completes the PAGEi= key.
				if(nOrientation == 2)
				{
					pageAttributes="=_H=794"+";_W=1123;_T=0;_L=0;_R=0;_B=0;_I=";
				}
				else
				{
					pageAttributes="=_H=1123"+";_W=794;_T=0;_L=0;_R=0;_B=0;_I=";
					}
				Log.d("bb", "pages is: " + pageNum);
				for( int i=1; i<=pageNum; i++ )
				{
					if(pagePaths[i-1]==null)
						continue;
					 pageBytes = readFileBytes(pagePaths[i-1]);
					 String encodedGIF = Base64Util.encode(pageBytes, "utf-8") ;
					 strPGF.append("\r\nPAGE"+i+pageAttributes);
					 strPGF.append(encodedGIF);
				}
			}
			if(markImagePaths!=null)	
			{		
					Log.v("pgf", "markImaPath != null");
		            byte[] markBytes;
		            String s = null;
					markNum = markImagePaths.length;
					for( int k=0; k<markNum; k++ )
					{
						for( int i=0; i<markImagePaths[k].length; i++ )
						{	
							if( markImagePaths[k][i]==null )
							{
								continue;
							}
							else
							{
								markBytes = readFileBytes(markImagePaths[k][i]);
								String encodedMark = Base64Util.encode(markBytes, "utf-8");
								s = new String("gbk");
								// The key is the file name without its extension, so seal2.gif
								// becomes seal2=, the key that decodeMarkInfo looks up as name
								// plus page number.
								if(getFileName(markImagePaths[k][i]).contains(".gif"))
								{
									encodedMark = "\r\n"+getFileName(markImagePaths[k][i]).replace(".gif", "")+"=" + encodedMark;
								}
								else if(getFileName(markImagePaths[k][i]).contains(".jpg"))
								{
									encodedMark = "\r\n"+getFileName(markImagePaths[k][i]).replace(".jpg", "")+"=" + encodedMark;
								}
								else
								{
									encodedMark = s + encodedMark;
								}
								strPGF.append(encodedMark);
							}
						}
					}
			}
			
			if(markInfo!=null)
			{
				markNum = markInfo.getCount();
				for( int i=0; i<markNum; i++ )
				{
					strValue = markInfo.getLine(i);
					strPGF.append("\r\n" + strValue);
				}
			}
			String typeLine ;
			
            if (fileType.equals("")) {
            	typeLine = "FILETYPE=" +".doc";
			}else
			{
				typeLine = "FILETYPE="+ fileType;
			}
			
			Log.d("bb", "Type=========="+typeLine);
			strPGF.append("\r\n");
			strPGF.append( typeLine );
			strPGF.append("\r\n");			
			int sourceLength  = sourceBytes.length;
			
			// The length is taken from the GBK bytes rather than the character count, so it
			// matches the bytes written after the source.
			int infoLength = strPGF.toString().getBytes("gbk").length;
			// header of four little-endian ints: magic, source length, info text length, 2
			stream.write( reverseBytes(intToBytes(0x47524944)) ,0, 4);
	        stream.write( reverseBytes(intToBytes(sourceLength)) ,0, 4);
	        stream.write( reverseBytes(intToBytes(infoLength)) ,0, 4);
	        stream.write( reverseBytes(intToBytes(2)) ,0, 4);
	        stream.write( sourceBytes,0,sourceBytes.length); 
	        byte[] infoBytes = strPGF.toString().getBytes("gbk");
	        stream.write( infoBytes,0, infoBytes.length); 
	        byte[] result = stream.toByteArray();
	        fos.write(result,0,result.length);
			
	        fos.flush();
			fos.close();
			stream.flush();
			stream.close();
		}
		catch (FileNotFoundException e) {
	    	Log.v("pgf", "file not found exception");
	        e.printStackTrace();  
	    }catch(IOException e) {  
	    	Log.v("pgf", "io exception");
	        e.printStackTrace();  
	    }		
	}

	/**
	 * imgPath is joined directly with file names, so it should end with a separator; it must be
	 * set before decodeFile and clearImages.
	 */
	public void setDirectories(String localPath, String imgPath)
	{
		localDir = localPath;
		imageDir = imgPath;
	}

	/**
	 * Only arms the next decodeFile to extract pages; decodeFile clears it again.
	 */
	public void setDecoded(boolean decoded)
	{
		this.decoded = decoded;
	}

	/**
	 * Removes the extracted files from imageDir, but pagePaths and markImagePaths still point at
	 * the deleted files.
	 */
	public void clearImages() 
	{
       Log.v("pgf", "deleteAllFiles, imgDir");
	   deleteRecursive(new File(imageDir));	
	}

	public String getFileType()
	{
		return fileType;
	}

	/**
	 * Returns the internal array, so changes made by the caller alter the paths that encodeFile
	 * writes.
	 */
	public String[] getPageList()
	{
		return pagePaths;
	}
}
