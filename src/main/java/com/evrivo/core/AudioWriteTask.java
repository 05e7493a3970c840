/*
 * Plays one buffer of sound on a worker thread, either as raw PCM at the given frequency or, for
 * mode 4, through a temporary file.
 */
package com.evrivo.core;

import java.io.FileDescriptor;

public class AudioWriteTask implements Runnable
{
	final AppController owner;
	byte[] data;
	int mode;
	int freq;
	
	public AudioWriteTask(AppController controller, byte[] data, int freq, int mode)
	{
		owner = controller;
		this.data = data;
		this.freq = freq;
		this.mode = mode;
	}
	
	@Override
	public void run()
	{
		// Locking on the class lets only one buffer play at a time across all instances; other
		// modes are ignored and errors only logged.
		synchronized (AudioWriteTask.class)
		{
			try
			{
				SoundPlayer audioWriter = SoundPlayer.getInstance(owner.context);

				switch (mode)
				{
					case 2:
						audioWriter.playPcm(data, freq);
						break;
					case 4:
					{
						FileDescriptor fd = SoundPlayer.createTempFile(owner.context, data);
						audioWriter.playFile(owner.context, fd);
						break;
					}
					default:
						break;
                }
            }
			catch (Exception e)
			{
				e.printStackTrace();
			}
        }
    }

}
