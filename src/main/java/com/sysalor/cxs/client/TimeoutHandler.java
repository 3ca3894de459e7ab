/*
 * Runs the subclass's execute on a daemon worker thread and waits up to a timeout for it to
 * finish. The worker stores a result or an exception and a status, then notifies on itself. start
 * waits on that same monitor, so the wait ends on the notify, the timeout or an interrupt. A
 * worker that is still running or was interrupted is stopped and reported as InterruptedException;
 * success returns the result, and failure rethrows the worker's exception.
 */
package com.sysalor.cxs.client;

public abstract class TimeoutHandler {
    public static final int SUCCESSFUL = 0;
    public static final int RUNNING = 1;
    public static final int FAILED = 2;
    public static final int TIMEOUT = 3;
    public static final int INTERRUPTED = 4;

    private class ExecutionThread extends Thread {
	    private int status = RUNNING;
	    private Exception exception;
	    private Object result;

	    public ExecutionThread() {
	    }

	    public void setStatus(int status) {
	        this.status = status;
    	}

	    public int getStatus() {
	        return status;
    	}

    	public Exception getException() {
	            return exception;
    	}

	    public Object getResult() {
    	        return result;
	    }

	    public void run() {
	        this.status = RUNNING;

	        try {
	            result = execute();
	            status = SUCCESSFUL;
    	        } catch(Exception e) {
		        exception = e;
	    	    status = FAILED;
    		}

    		synchronized(this) {
        		this.notifyAll();
    		}
	    }
    }

    protected abstract Object execute() throws Exception;

    public Object start(long timeout) throws Exception {
	    ExecutionThread thread = new ExecutionThread();
		thread.setDaemon(true);

        // The thread is started while its monitor is held, so the worker's notifyAll blocks until
        // wait releases the monitor and cannot be lost before the wait begins.
        synchronized(thread) {
            thread.start();

	        try {
		      // A timeout of 0 waits with no limit. A wakeup that leaves the status RUNNING is
		      // treated like a timeout below.
		      thread.wait(timeout);
	        } catch(InterruptedException e) {
		      thread.setStatus(INTERRUPTED);
		    }
	    }

	    if(thread.getStatus() == INTERRUPTED || thread.getStatus() == RUNNING) {
	        // Thread.stop forcibly ends the worker so that a blocked execute does not keep running
	        // after start gives up.
	        thread.stop();
	        throw new InterruptedException();
    	} else if(thread.getStatus() == SUCCESSFUL) {
	        return thread.getResult();
    	} else {
    		if(thread.getException() != null) {
                throw thread.getException();
            }

	        throw new Exception("internal error");
    	}
    }
}
