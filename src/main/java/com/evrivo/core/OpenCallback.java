/*
 * Reads a resource container file ending in ".prc": open loads its record table into parallel
 * arrays, getResource finds a record by four-character type and numeric id and copies its bytes,
 * and close releases the file. Consecutive records with the same type key form runs, stored as a
 * key plus a start index, which getResource scans before checking ids. getResource fails with code
 * 515 until an open has completed, and lookup or read failures report 516.
 */
package com.evrivo.core;

import com.evrivo.engine.HexUtils;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class OpenCallback
        implements sldPRC
{

    private int fileLength;
    private int recordCount;
    /**
     * Start of each record's data measured from dataOffset, indexed the same way as resourceIds
     * and sizes.
     */
    private int offsets[];
    /**
     * Each size is the gap to the next record's offset, and the last record runs to the end of the
     * file.
     */
    private int sizes[];
    private int resourceIds[];
    /**
     * One entry per run of equal type keys in table order; firstIndexes[j] is where run j starts,
     * and the run ends just before firstIndexes[j + 1], or at recordCount for the last run.
     */
    private int distinctIds[];
    private int firstIndexes[];
    private String path;
    private File file;
    private RandomAccessFile randomAccessFile;
    /**
     * A freshly opened RandomAccessFile is at position 0, so this is 0 and the offsets act as
     * absolute file positions.
     */
    private long dataOffset;
    private boolean opened = false;

    public OpenCallback()
    {
    }

    private boolean skip(long l)
            throws IOException
    {
        // Moves the pointer forward by l bytes from where it is; seeking past the end is allowed,
        // so any problem only shows up on the next read.
        long l1 = randomAccessFile.getFilePointer();
        randomAccessFile.seek(l + l1);
        return true;
    }

    public final void close()
            throws sldExceptionResource
    {
        try
        {
            // If no file was ever opened, randomAccessFile is null and close does nothing; a
            // failure while closing is reported as code 517.
            if (randomAccessFile != null)
                randomAccessFile.close();
            return;
        }
        catch (IOException ioexception)
        {
            throw new sldExceptionResource(517);
        }
    }

    public final void getResource(sldResource sldresource, String type, int id)
            throws sldExceptionResource
    {
        if (!opened)
            throw new sldExceptionResource(515);
        // the four-character resource type packed big-endian into an int
        int key = (type.charAt(0) & 0xff) << 24;
        // Only the low eight bits of each character are kept, and a type shorter than four
        // characters throws before the search starts.
        key += (type.charAt(1) & 0xff) << 16;
        key += (type.charAt(2) & 0xff) << 8;
        key += type.charAt(3) & 0xff;
        int j = 0;
        while (j < distinctIds.length)
        {
            if (distinctIds[j] == key)
            {
                int l = firstIndexes[j];
                // Example: with firstIndexes {0, 3} and recordCount 5, run 0 covers records 0 to 2
                // and run 1 covers records 3 and 4.
                int j1 = j >= distinctIds.length - 1 ? recordCount : firstIndexes[j + 1];
                int k = l;
                do
                {
                    if (k >= j1)
                        break;
                    if (resourceIds[k] == id)
                    {
                        try
                        {
                            // Seeking to dataOffset and then skipping the record's offset lands on
                            // its first data byte.
                            randomAccessFile.seek(dataOffset);
                            skip(offsets[k]);
                            // With a null sldresource the call only confirms that the record
                            // exists and reads nothing.
                            if (sldresource != null)
                            {
                                sldresource.size = sizes[k];
                                // An existing buffer is reused when it is large enough, so data
                                // may be longer than size, and only the first size bytes belong to
                                // this record.
                                if (sldresource.data == null || sldresource.size > sldresource.data.length)
                                    sldresource.data = new byte[sldresource.size];
                                randomAccessFile.readFully(sldresource.data, 0, sizes[k]);
                            }
                            return;
                        }
                        catch (IOException ioexception)
                        {
                            // A failed read ends in the same 516 code as a missing record.
                            ioexception.printStackTrace();
                        }
                        throw new sldExceptionResource(516);
                    }
                    k++;
                } while (true);
            }
            // Leaving the inner loop only advances j, so any later run with the same type key is
            // searched too.
            j++;
        }
        throw new sldExceptionResource(516);
    }


    public final void open(String dir, String baseName)
            throws sldExceptionResource
    {
        String folder = dir;
        if (!dir.endsWith("/"))
            folder = dir + "/";
        // A slash is added only when dir lacks one; for example "res" and "base" give
        // "res/base.prc".
        path = folder + baseName + ".prc";
        file = new File(path);
        try
        {
            randomAccessFile = new RandomAccessFile(file, "r");
            // The file length is kept as an int and is used only to size the last record.
            fileLength = (int) randomAccessFile.length();
            dataOffset = randomAccessFile.getFilePointer();
            // Skips a 76-byte header; the record count is read right after it.
            skip(76);
            recordCount = HexUtils.readShortPrc(randomAccessFile);
            resourceIds = new int[recordCount];
            offsets = new int[recordCount];
            sizes = new int[recordCount];
            ArrayList arraylist = new ArrayList(10);
            ArrayList arraylist1 = new ArrayList(10);
            int i = -1;
            int j = 0;
            do
            {
                if (j >= recordCount)
                    break;
                // Each table entry is read in this order: an int type key, a short id, then an int
                // offset.
                int k = HexUtils.readIntPrc(randomAccessFile);
                // Example: type keys A, A, B, A give three runs, starting at records 0, 2 and 3
                // with keys A, B and A.
                if (j == 0 || k != i)
                {
                    arraylist.add(new Integer(k));
                    arraylist1.add(Integer.valueOf(j));
                    i = k;
                }
                resourceIds[j] = HexUtils.readShortPrc(randomAccessFile);
                offsets[j] = HexUtils.readIntPrc(randomAccessFile);
                // A size is filled in once the next offset is known, so offsets 100 and 160 make
                // the earlier record 60 bytes long; offsets must rise in table order for the sizes
                // to be positive.
                if (j > 0)
                    sizes[j - 1] = offsets[j] - offsets[j - 1];
                j++;
            } while (true);
            // The last record runs to the end of the file; a file of zero records has none.
            if (recordCount > 0)
                sizes[recordCount - 1] = fileLength - offsets[recordCount - 1];
            distinctIds = new int[arraylist.size()];
            firstIndexes = new int[arraylist.size()];
            int l = 0;
            do
            {
                if (l >= distinctIds.length)
                    break;
                distinctIds[l] = ((Integer) arraylist.get(l)).intValue();
                firstIndexes[l] = ((Integer) arraylist1.get(l)).intValue();
                l++;
            } while (true);
        }
        catch (SecurityException securityexception)
        {
            securityexception.printStackTrace();
            // Both kinds of failure print their stack trace and end as code 516, and control never
            // reaches the line that sets opened.
            throw new sldExceptionResource(516);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            throw new sldExceptionResource(516);
        }
        // This is set only after the whole table has loaded.
        opened = true;
    }
}
