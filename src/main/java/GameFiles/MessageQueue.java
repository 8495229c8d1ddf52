/*
 * Holds a fixed number of strings in first-in, first-out order, always packed at the front of the
 * array. Adding fills the first free slot and silently drops messages once full. GetMessage
 * returns index 0 and shifts the rest left, and gives "" when empty.
 */
package GameFiles;

public class MessageQueue {

    private String[] messageQueue;

    private int messageQueueContents = 0;

    public MessageQueue(int maxMessages){

        messageQueue = new String[maxMessages];

    }

    public String GetMessage(){
        String topMSG="";
        if(messageQueue[0]!=null){
            topMSG = messageQueue[0];

            // The shift stops at the first null because messages are packed; the last moved slot
            // is cleared.
            for(int i=0;i<messageQueue.length-1;i++){
                if(messageQueue[i+1]==null){
                    messageQueue[i]=null;
                    break;
                }

                messageQueue[i] = messageQueue[i+1];
                messageQueue[i+1]=null;

            }

            messageQueueContents--;

            return topMSG;
        }
        else {


            return "";
        }
    }
    public void AddMessages(String message){
        for(int i=0;i<messageQueue.length;i++){
            if(messageQueue[i]==null){
                messageQueue[i]=message;
                messageQueueContents++;
                break;
            }
        }

    }

    public boolean ContainsMessage(String msg){
        for(int i=0;i<messageQueue.length;i++){
            if(messageQueue[i]!=null&&messageQueue[i].equals(msg)){
                return true;
            }
        }
        return false;
    }

    /**
     * startAt resumes the scan after the last filled slot; messages left over once the queue is
     * full are dropped.
     */
    public void AddMessages(String[] message){
        int startAt=0;
        for(int j=0;j<message.length;j++){
            for(int i=startAt;i<messageQueue.length;i++){
                if(messageQueue[i]==null){
                    messageQueue[i]=message[j];
                    messageQueueContents++;
                    startAt=i+1;
                    break;
                }
            }
        }

    }

    public int getMessageQueueContents() {

        return messageQueueContents;
    }
}
