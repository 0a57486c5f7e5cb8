import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog that its constructor shows, not modal, so that its caller goes on. Title "About" with an
 * empty message gives the About box; the question "Quit Molecular Weight Calculator?" gets Quit and
 * Cancel; any other message gets Ok.
 */
public class MWDialog extends Dialog implements ActionListener {

  public MWDialog(Frame parent, String title, String message) {
    super(parent, title, false);
    setFont(MWCalculator.dialogFont);
    setLayout(new BorderLayout());

    Panel text = new Panel();
    text.setLayout(new GridLayout(0, 1));
    if (title.equals("About") && message.equals("")) {
      text.add(new Label("Molecular Weight Calculator 2.0", Label.CENTER));
      text.add(new Label("This program was written by Jordan Sample.", Label.CENTER));
      text.add(new Label("E-mail: author@mwc.example", Label.CENTER));
      text.add(new Label("Web page: http://www.mwc.example/MWC/MWC.html", Label.CENTER));
    } else {
      text.add(new Label(message, Label.CENTER));
    }

    Panel buttons = new Panel();
    buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
    if (message.equals("Quit Molecular Weight Calculator?")) {
      addButton(buttons, "Quit");
      addButton(buttons, "Cancel");
    } else {
      addButton(buttons, "Ok");
    }

    add("Center", text);
    add("South", buttons);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        dispose();
      }
    });

    pack();
    setLocationRelativeTo(parent);
    setVisible(true);
  }

  private void addButton(Panel panel, String label) {
    Button button = new Button(label);
    button.addActionListener(this);
    panel.add(button);
  }

  /**
   * "Quit" ends the program; "Ok" and "Cancel" only close this dialog.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getActionCommand().equals("Quit")) {
      System.exit(0);
    } else {
      dispose();
    }
  }
}
